package unnamed;

import javax.swing.JPanel;

/**
 * Panel for generating Java document comments.
 */
public class RPGJavaSGJavaDocPanel extends JPanel
{

/**
 * Starts empty; setClass takes a class name but stores or shows nothing.
 */
public RPGJavaSGJavaDocPanel()
{
 super();

}   /* end contructor       */


/**
 * Set this panel active for the specified class name.
 *
 * @param className The active class name.
 */
public void setClass(String className)
{
}   /* end set class    */

}   /* end class        */
