/*
 * Draws a grid and a pair of axes centred on the panel, then plots the function text held in
 * funcion as a red curve. Each paint evaluates that text at x from 0 to 100 and from 0 to -100 in
 * steps of 0.1, and each step moves one pixel from the vertical axis. Posfija turns the infix text
 * into comma-separated postfix with an operator-precedence stack, then hands it to evaluar, which
 * computes the number; operacion applies the named functions. All three share the static pila
 * array, each with its own local tope index. Callers only set the text through setFuncion, because
 * paint requests another repaint every time it runs.
 */
package principal;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Line2D;

import javax.swing.JPanel;

public class grafica extends JPanel {
    
    /**
     * initComponents runs first and its layout asks for 600x400, then setSize makes the current
     * size 450x250.
     */
    public grafica() {
        initComponents();
        this.setSize(450, 250);
    }
    /**
     * While this is the empty string only the grid and axes are drawn; a null value would make
     * paint throw at funcion.equals.
     */
    String funcion = "";
    
    public void setFuncion(String funcion) {
        this.funcion = funcion;
    }
    
    @Override
    public void paint(Graphics g) {
        super.paintComponent(g);
        
        int alto = this.getHeight();
        int largo = this.getWidth();
        
        g.setColor(new Color(204, 255, 153));
        // Background fill over the whole panel, drawn before the grid so the lines stay visible.
        g.fillRect(0, 0, largo - 1, alto - 1);

        //Pintando lineas verticales
        int lineas = (largo / 2) / 20+1;
        // For largo 450, lineas = 225/20+1 = 12 and re starts at 245, so the pre-decrement draws x
        // = 225, 205, ..., 5. The next loop starts at 205 and draws 225, 245, ..., 445, so the
        // centre column is drawn twice.
        int re = (largo / 2)+20;
        for (int i = 0; i < lineas; i++) {
            g.setColor(new Color(192, 192, 192));
            int x = re -= 20; 
            int y = 0;
            int x1 = x;
            int y1 = alto;
            g.drawLine(x, y, x1, y1);
        }
        
        re = (largo / 2)-20;
        for (int i = 0; i < lineas; i++) {
            g.setColor(new Color(192, 192, 192));
            int x = re += 20; 
            int y = 0;
            int x1 = x;
            int y1 = alto;
            g.drawLine(x, y, x1, y1);
        }

        //Pintando lineas horizontales
        re = (alto / 2);
        // For alto 250, lineas = 125/20+1 = 7. This loop draws y = 145 to 265 and the next one y =
        // 105 down to -15, so neither draws the centre row; the axis line drawn later covers it.
        lineas = ((alto / 2)/20)+1;
        for (int i = 0; i < lineas; i++) {
            g.setColor(new Color(192, 192, 192));
            int x = 0; 
            int y = re += 20;
            int x1 = largo;
            int y1 = y;
            g.drawLine(x, y, x1, y1); 
        }
        re = (alto / 2);
        for (int i = 0; i < lineas; i++) {
            g.setColor(new Color(192, 192, 192));
            int x = 0; 
            int y = re -= 20;
            int x1 = largo;
            int y1 = y;
            g.drawLine(x, y, x1, y1); 
        }
        //Pintando funcion matematica
        int aux1 = (largo / 2) -1, aux2 = (alto / 2);
        // aux1 is the pixel column of the current segment, aux2 the row of the horizontal axis,
        // and aux3 the function value at the previous step.
        double aux3 = 0, valor = 0, i = 0;

        Graphics2D g2 = (Graphics2D) g;
        // g2 is the same object as g, so the 2-pixel stroke also applies to the axes drawn next.
        g2.setStroke(new BasicStroke(2.0f));

        g.setColor(new Color(0, 0, 204));
        g.drawLine(largo/2, 0, largo/2, alto);
        g.drawLine(0, alto/2, largo, alto/2);

        // x advances 0.1 per pixel, so one unit of x spans 10 pixels, while y is not scaled: one
        // unit of the result is one pixel upward from aux2.
        for (i = 0; i <= 100; i+=0.1) {
            if (!funcion.equals("")) {
                g.setColor(new Color(255, 0, 0));
                double res = Posfija(funcion, String.valueOf(i));

                // Only an exact match gets the offset, so "2*sen(x)" is not shifted. Since sen and
                // cos give values in [-1, 1], their curves lie between 19 and 21 pixels above the
                // axis.
                if(funcion.equals("sen(x)") || funcion.equals("cos(x)") || funcion.equals("tan(x)") || 
                    funcion.equals("sec(x)") || funcion.equals("cot(x)") || funcion.equals("csc(x)")){
                    valor = res +20;
                }else{
                    valor = res;
                }
                                
                // At the first step there is no previous point, so the first segment starts at the
                // current value.
                if (i == 0) {
                    aux3 = valor;
                }
                // ++aux1 moves the right end one column further, so consecutive segments join end
                // to end.
                Shape l = new Line2D.Double(aux1, aux2-aux3, ++aux1, aux2 - valor);
                g2.draw(l);
                aux3 = valor;
            }
        }
        
        aux1 = (largo / 2) -1;
        aux2 = (alto / 2);
        
        for (i = 0; i >= -100; i-=0.1) {
            if (!funcion.equals("")) {
                g.setColor(new Color(255, 0, 0));
                // Here String.valueOf(i) starts with "-", for example "-0.1". In the parenthesised
                // text that minus follows "(", so isnegativo joins it to the number.
                double res = Posfija("(" + funcion + ")", String.valueOf(i));
                if(funcion.equals("sen(x)") || funcion.equals("cos(x)") || funcion.equals("tan(x)") || 
                    funcion.equals("sec(x)") || funcion.equals("cot(x)") || funcion.equals("csc(x)")){
                    valor = res +20;
                }else{
                    valor = res;
                }
                
                if (i == 0) {
                    aux3 = valor;
                }
                // --aux1 draws this half leftward from the same start column as the positive half.
                Shape l2 = new Line2D.Double(aux1, aux2-aux3, --aux1, aux2 - valor);
                g2.draw(l2);
                aux3 = valor;
            }
        }
        // Requesting a repaint from inside paint makes the panel redraw again and again, which is
        // how a new funcion appears without any other call.
        this.repaint();
    }    

    /**
     * Shared by every instance and every call of Posfija, evaluar and operacion, so calls must not
     * overlap. More than 10 entries at once throws ArrayIndexOutOfBoundsException.
     */
    static String[] pila = new String[10];
    /**
     * Tokens are single characters here, and both parentheses count as operators, so names and
     * numbers are the only non-operators.
     */
    public static boolean isoper(String l) {//Metodo que verifica que simbolo de operacion es si es que lo es
        if (l.equals("^") || l.equals("*") || l.equals("/") || l.equals("+") || l.equals("-") || l.equals("(") || l.equals(")")) {
            return true;
        }
        return false;
    }
    /**
     * Incoming precedence. "^" comes in at 4, above its stacked 3, so "2^3^2" stacks both powers
     * and groups from the right. "*" comes in at 2, equal to its stacked value, so "8/4*2" pops
     * first and groups from the left. "(" at 5 always gets pushed.
     */
    public static int valexpre(String n) {//Metodo que evalua la prioridad de las operaciones en la expresion
        if (n.equals("^")) {
            return 4;
        } else if (n.equals("*") || n.equals("/")) {
            return 2;
        } else if (n.equals("+") || n.equals("-")) {
            return 1;
        } else if (n.equals("(")) {
            return 5;
        }
        return -2;
    }
    /**
     * Stacked precedence. "(" at 0 lets any operator sit on top of it. Names and anything else get
     * -2, so every operator is pushed over a function name.
     */
    public static int valpila(String n) {//Metodo que evalua por parte de la pila la prioridad de operaciones
        if (n.equals("^")) {
            return 3;
        } else if (n.equals("*") || n.equals("/")) {
            return 2;
        } else if (n.equals("+") || n.equals("-")) {
            return 1;
        } else if (n.equals("(")) {
            return 0;
        }
        return -2;
    }

    /**
     * Function names pass through as operands and are applied in evaluar; each also waits on pila
     * below its "(", and when that "(" is popped a ")" token marks where its argument closes.
     */
    public static double Posfija(String expre, String variable) {
        String posfija = "", aux = "";
        int tope = -1;
        double resul = 0;

        // Every "x" character in the text is replaced by the number's decimal text.
        aux = expre.replaceAll("x", variable);
        // A comma goes before each operator, and after it only when the next character is not an
        // operator. Adjacent operators such as ")*" therefore give no empty token: "sen(3)"
        // becomes "sen,(,3,)".
        for (int i = 0; i < aux.length(); i++) {
            if (isoper(String.valueOf(aux.charAt(i)))) {
                if (i + 1 < aux.length()) {
                    if (isoper(String.valueOf(aux.charAt(i + 1)))) {
                        posfija += "," + String.valueOf(aux.charAt(i));
                    } else {
                        posfija += "," + String.valueOf(aux.charAt(i)) + ",";
                    }
                } else {
                    posfija += "," + String.valueOf(aux.charAt(i));
                }
            } else {
                posfija += String.valueOf(aux.charAt(i));
            }
        }
        // A leading comma is dropped so the start of the expression is token 0.
        String[] expresion = posfija.replaceFirst("^,", "").split(",");
        posfija = "";

        l1:
        for (int i = 0; i < expresion.length; i++) {
            if (isoper(expresion[i])) {
                if (expresion[i].equals(")")) {
                    // A ")" without a matching "(" runs tope below 0 and throws.
                    while (!pila[tope].equals("(")) {
                        posfija += pila[tope] + ",";
                        tope--;
                    }
                    pila[tope] = " ";
                    tope--;
                    // Numbers are never pushed, so a non-operator under the popped "(" is a
                    // function name. Its closing is marked in the output and the name is dropped
                    // from the stack, leaving "sen,3,)," for "sen(3)".
                    if (tope != -1 && !isoper(pila[tope])) {
                        posfija += "),";
                        tope--;
                    }
                } else if (expresion[i].equals("-") && isnegativo(expresion, i)) {
                    // A minus at the start or after an operator other than ")" is joined to the
                    // next number, so "2*-3" yields 2, *, -3.
                    posfija = posfija + expresion[i] + expresion[i + 1] + ",";
                    i++;
                } else {                    
                    // Pops stacked operators into the output until one of lower precedence is on
                    // top, then pushes the incoming operator. If the stack empties, the push after
                    // the loop does it.
                    if (tope != -1) {
                        do {
                            if (tope == -1) {
                                continue l1;
                            }
                            if (valexpre(expresion[i]) > valpila(pila[tope])) {
                                pila[++tope] = expresion[i];
                                continue l1;
                            } else {
                                posfija = posfija + pila[tope] + ",";
                            }
                            --tope;
                        } while (tope != -1);
                        pila[++tope] = expresion[i];
                    } else {
                        pila[++tope] = expresion[i];
                    }
                }
            } else {
                // Numbers and names both go to the output; names are also stacked so a later ")"
                // can find them.
                posfija = posfija + expresion[i] + ",";
                if (!isNumerico(expresion[i])) {
                    pila[++tope] = expresion[i];
                }
            }
        }
        // Operators still stacked are appended from the top down, for example "2,3,4,*,+," for
        // "2+3*4".
        while (tope != -1) {
            posfija = posfija + pila[tope] + ",";
            --tope;
        }
        resul = evaluar(posfija);
        tope = -1;
        return resul;
    }

    /**
     * Reads postfix tokens, pushing operands onto pila and replacing the top two entries with the
     * result of each operator. Values are kept as String.valueOf text and parsed back when used.
     */
    public static double evaluar(String posfija) {
        int tope = -1;
        double a = 0, b = 0, r = 0;
        String[] expre = posfija.split(",");
        // split drops trailing empty strings, so an empty token always has a later token to copy.
        for (int i = 0; i < expre.length; i++) {
            if (expre[i].equals("")) {
                expre[i] = expre[i + 1];
            }
        }
        for (int i = 0; i < expre.length; i++) {
            if (isoper(expre[i])) {
                // A function name directly under the right operand is applied to it first. With
                // one operand left, a is taken as 0, so the operator acts as unary: "2,3,+" leaves
                // "5.0" in pila[0].
                if (expre[i].equals("+")) {
                    b = Double.parseDouble(pila[tope--]);
                    if (tope != -1 && !isNumerico(pila[tope])) {
                        b = operacion(pila[tope], b, tope);
                        pila[tope] = "";
                        tope--;
                    }
                    if (tope == -1) {
                        a = 0;
                        tope++;
                    } else {
                        a = Double.parseDouble(pila[tope]);
                    }
                    r = a + b;
                    pila[tope] = String.valueOf(r);
                } else if (expre[i].equals("-")) {
                    b = Double.parseDouble(pila[tope--]);
                    if (tope != -1 && !isNumerico(pila[tope])) {
                        b = operacion(pila[tope], b, tope);
                        pila[tope] = "";
                        tope--;
                    }
                    if (tope == -1) {
                        a = 0;
                        tope++;
                    } else {
                        a = Double.parseDouble(pila[tope]);
                    }
                    r = a - b;
                    pila[tope] = String.valueOf(r);
                } else if (expre[i].equals("*")) {
                    // Same steps as + and -, but a lone operand uses a = 1, so a bare "*" or "^"
                    // returns b for * and 1 for ^.
                    b = Double.parseDouble(pila[tope]);
                    pila[tope] = "";
                    tope--;
                    if (tope != -1 && !isNumerico(pila[tope])) {
                        b = operacion(pila[tope], b, tope);
                        pila[tope] = "";
                        tope--;
                    }
                    if (tope == -1) {
                        a = 1;
                        tope++;
                    } else {
                        a = Double.parseDouble(pila[tope]);
                    }
                    r = a * b;
                    pila[tope] = String.valueOf(r);
                } else if (expre[i].equals("/")) {
                    b = Double.parseDouble(pila[tope]);
                    pila[tope] = "";
                    tope--;
                    if (tope != -1 && !isNumerico(pila[tope])) {
                        b = operacion(pila[tope], b, tope);
                        pila[tope] = "";
                        tope--;
                    }
                    if (tope == -1) {
                        a = 1;
                        tope++;
                    } else {
                        a = Double.parseDouble(pila[tope]);
                    }
                    r = a / b;
                    pila[tope] = String.valueOf(r);
                } else if (expre[i].equals("^")) {
                    b = Double.parseDouble(pila[tope]);
                    pila[tope] = "";
                    tope--;
                    if (tope != -1 && !isNumerico(pila[tope])) {
                        b = operacion(pila[tope], b, tope);
                        pila[tope] = "";
                        tope--;
                    }
                    if (tope == -1) {
                        a = 1;
                        tope++;
                    } else {
                        a = Double.parseDouble(pila[tope]);
                    }
                    r = Math.pow(a, b);
                    pila[tope] = String.valueOf(r);
                } else if (expre[i].equals(")")) {
                    // The name under the top value is applied to it where its argument closes.
                    b = Double.parseDouble(pila[tope--]);
                    pila[tope] = String.valueOf(operacion(pila[tope], b, tope));
                }
            } else {
                pila[++tope] = expre[i];
            }
        }
        // If the bottom entry is still a name, it is applied to the top value. Java picks the
        // index --tope before evaluating the right side, so operacion reads the name at the
        // lowered tope.
        if (tope != -1) {
            if (!isNumerico(pila[0])) {
                b = Double.parseDouble(pila[tope]);
                pila[--tope] = String.valueOf(operacion(pila[tope], b, tope));
            }
        }
        // An empty postfix leaves tope at -1 and this read throws.
        r = Double.parseDouble(pila[tope]);
        tope = -1;
        return r;
    }

    /**
     * parseDouble accepts "NaN" and "Infinity", so results of 1/0 or ln of a negative still count
     * as numbers and parse back in evaluar.
     */
    private static boolean isNumerico(String cadena) {
        try {
            Double.parseDouble(cadena);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    /**
     * The function is chosen by pila[tope]; nombre is not read. An unknown name gives 0.
     */
    public static double operacion(String nombre, double b, int tope) {
        double n = 0;
        // The Math functions take radians; csc, cot and sec are reciprocals, so at b = 0 csc gives
        // Infinity.
        if (pila[tope].equals("tan")) {
            n = Math.tan(b);
        } else if (pila[tope].equals("sen")) {
            n = Math.sin(b);
        } else if (pila[tope].equals("cos")) {
            n = Math.cos(b);
        } else if (pila[tope].equals("csc")) {
            n = 1/Math.sin(b);
        } else if (pila[tope].equals("cot")) {
            n = 1/Math.tan(b);
        } else if (pila[tope].equals("sec")) {
            n = 1/Math.cos(b);
        } else if (pila[tope].equals("e")) {
            n = Math.exp(b);
        } else if (pila[tope].equals("ln")) {
            n = Math.log(b);
        }
        return n;
    }

    public static boolean isnegativo(String[] expre, int i) {
        // expre[i - 1] is never read at i = 0: either the first test succeeds or
        // isNumerico(expre[1]) is false and && stops there. expre[i + 1] must exist, so "-" cannot
        // be the last token.
        if (expre[i].equals("-") && isNumerico(expre[i + 1]) && i - 1 == -1) {
            return true;
        } else if (expre[i].equals("-") && isNumerico(expre[i + 1]) && isoper(expre[i - 1]) && !expre[i - 1].equals(")")) {
            return true;
        }
        return false;
    }

    /**
     * GroupLayout with empty groups that only fix a minimum of 0, a preferred size of 600x400 and
     * no maximum.
     */
    private void initComponents() {
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 600, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
    }
}
