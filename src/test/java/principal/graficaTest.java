/*
 * Tests grafica in two ways: its static Posfija and evaluar methods are called on expressions, and
 * its panels are painted into images to check where red curve pixels land. The image is sized from
 * getWidth and getHeight right after setFuncion, so the panel must already have a nonzero size by
 * then. The pixel checks expect the origin at the image centre, ten pixels per x unit and one
 * pixel per y unit.
 */
package principal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class graficaTest {

    /**
     * Tolerance for floating-point comparisons, so rounding in sin, cos and division doesn't fail
     * equal results.
     */
    private static final double DELTA = 1e-9;

    /**
     * Paints a panel with funcion into an image of its size, as Swing does on screen.
     */
    private static BufferedImage pintar(String funcion) {
        grafica panel = new grafica();
        panel.setFuncion(funcion);
        BufferedImage img = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
        panel.paint(img.getGraphics());
        return img;
    }

    /**
     * Whether a pixel of the curve's red is within one pixel of (x, y).
     */
    private static boolean rojoCerca(BufferedImage img, int x, int y) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                // Masking drops the alpha byte so only pure red counts; callers keep (x, y) at
                // least one pixel from the edges, or getRGB throws.
                if ((img.getRGB(x + dx, y + dy) & 0xFFFFFF) == 0xFF0000) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void pintaLaCurvaRojaDondeLaPoneLaFuncion() {
        BufferedImage img = pintar("x/2");
        int cx = img.getWidth() / 2, cy = img.getHeight() / 2;
        // x = 5 is 50 pixels right of centre; x/2 = 2.5 is 2.5 pixels up.
        assertTrue(rojoCerca(img, cx + 50, cy - 2));
        // Mirror point: x = -5 gives -2.5, so the curve sits just below centre.
        assertTrue(rojoCerca(img, cx - 50, cy + 2));

        // An empty function must paint no red anywhere, not even a single stray point.
        BufferedImage vacia = pintar("");
        boolean hayRojo = false;
        for (int x = 0; x < vacia.getWidth(); x++) {
            for (int y = 0; y < vacia.getHeight(); y++) {
                hayRojo |= (vacia.getRGB(x, y) & 0xFFFFFF) == 0xFF0000;
            }
        }
        assertFalse(hayRojo);
    }

    @Test
    public void posfijaEvaluaLaExpresionEnX() {
        assertEquals(7.0, grafica.Posfija("2*x+1", "3"), DELTA);
    }

    @Test
    public void evaluarCalculaLaPosfijaConComas() {
        // Tokens are comma-separated postfix, so 2,3,* is 2*3 = 6.
        assertEquals(6.0, grafica.evaluar("2,3,*,"), DELTA);
        assertEquals(Math.sin(0.5), grafica.evaluar("sen,0.5,"), DELTA);
        // A name under the right operand is applied before the operator.
        assertEquals(2 * Math.sin(0.5), grafica.evaluar("2,sen,0.5,*"), DELTA);
    }

    @Test
    public void precedenciaYAgrupacion() {
        assertEquals(14.0, grafica.Posfija("2+3*4", "0"), DELTA);
        assertEquals(6.0, grafica.Posfija("x+x^2", "2"), DELTA);
        // Right-associative power: 2^(3^2) = 512, not (2^3)^2 = 64.
        assertEquals(512.0, grafica.Posfija("2^3^2", "0"), DELTA);
        assertEquals(16.0, grafica.Posfija("x^2+2*x+1", "3"), DELTA);
        // Left-associative: ((10-2)-3)+4 = 9.
        assertEquals(9.0, grafica.Posfija("10-2-3+4", "0"), DELTA);
        // ((8/2)/2)*3 = 6, so / and * share a level and group left to right.
        assertEquals(6.0, grafica.Posfija("8/2/2*3", "0"), DELTA);
    }

    @Test
    public void menosAlInicioYTrasParentesis() {
        assertEquals(-2.0, grafica.Posfija("-3+x", "1"), DELTA);
        assertEquals(-2.0, grafica.Posfija("-x", "2"), DELTA);
        assertEquals(3.0, grafica.Posfija("-x+5", "2"), DELTA);
        assertEquals(-3.0, grafica.Posfija("-(x+1)", "2"), DELTA);
        assertEquals(0.0, grafica.Posfija("(x+1)-2", "1"), DELTA);
        // A minus after a closing parenthesis is binary: sin(0) - 1 = -1.
        assertEquals(-1.0, grafica.Posfija("sen(x)-1", "0"), DELTA);
        // A minus joined to its number binds tighter than ^.
        assertEquals(9.0, grafica.Posfija("-3^2", "0"), DELTA);
    }

    @Test
    public void funcionesDentroDeExpresiones() {
        assertEquals(-Math.sin(2), grafica.Posfija("-sen(x)", "2"), DELTA);
        assertEquals(Math.sin(1) + 1, grafica.Posfija("sen(x)+1", "1"), DELTA);
        assertEquals(Math.sin(2), grafica.Posfija("sen(x+1)", "1"), DELTA);
        assertEquals(Math.sin(1) * 2, grafica.Posfija("sen(x)*2", "1"), DELTA);
        assertEquals(Math.sin(1) + Math.cos(1), grafica.Posfija("sen(x)+cos(x)", "1"), DELTA);
        assertEquals(Math.sin(Math.cos(1)), grafica.Posfija("sen(cos(x))", "1"), DELTA);
    }

    @Test
    public void pintaUnaCurvaConVariosOperadores() {
        BufferedImage img = pintar("x^2/10-20");
        int cx = img.getWidth() / 2, cy = img.getHeight() / 2;
        // x = 10 and x = -10 are 100 pixels from centre; x^2/10-20 = -10 is 10 pixels down.
        assertTrue(rojoCerca(img, cx + 100, cy + 10));
        assertTrue(rojoCerca(img, cx - 100, cy + 10));
    }
}
