/*
 * Opens a window holding a grafica panel set to the first command-line argument, or to an empty
 * string when none is given.
 */
package principal;

import javax.swing.JFrame;

/**
 * Start: a window showing grafica for the function given as the first argument.
 */
public class Principal {

    public static void main(String[] args) {
        grafica panel = new grafica();
        panel.setFuncion(args.length > 0 ? args[0] : "");
        JFrame ventana = new JFrame("grafica");
        ventana.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        ventana.add(panel);
        ventana.pack();
        ventana.setVisible(true);
    }
}
