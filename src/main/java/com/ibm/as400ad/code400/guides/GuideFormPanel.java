package com.ibm.as400ad.code400.guides;

/**
 * Guide form panel.  This panel contains multiple rows of one or more
 * columns, using GridBagLayout to allow for "tabular" layouts to be
 * created.  (Keep in mind that a panel could in turn be added to one
 * column within another form... constructs such as this are possible,
 * and each form is independent)
 *
 */
public class GuideFormPanel extends javax.swing.JPanel
{
  private java.awt.GridBagLayout        layout          = new java.awt.GridBagLayout();
  private java.awt.GridBagConstraints   gbc             = new java.awt.GridBagConstraints();
  /**
   * Rows start at 1 and every addRow call advances by one. All components share one constraints
   * object.
   */
  private int                           row             = 1;
  /**
   * Column span for the last component of the next row only. The colspan overloads set it and then
   * reset it to 1.
   */
  private int                           finalColspan    = 1;

  public GuideFormPanel()
  {
    super();

    // Set up the GridBagConstraints for use by the various add methods...
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridheight = 1;
    gbc.gridwidth = 1;
    // Each component fills its whole cell.
    gbc.fill = java.awt.GridBagConstraints.BOTH;
    gbc.anchor = java.awt.GridBagConstraints.SOUTHWEST;
    gbc.insets = new java.awt.Insets(1, 1, 1, 1);

    // Set the layout manager for the form...
    setLayout(layout);
  }

  // =====================================================================
  // Method to add a row of one component...
  // =====================================================================
  public void addRow(javax.swing.JComponent col0)
  {
     gbc.gridx = 0;
     gbc.gridy = row++;
     // For example, addRow(label, 3) makes the label span columns 0 through 2.
     gbc.gridwidth = finalColspan;
     layout.setConstraints(col0, gbc);
     add(col0);

     // Reset the column span for the next row...
     gbc.gridwidth = 1;
  }

  // =====================================================================
  // Method to add a row of one component, and a specific number of columns...
  // =====================================================================
  public void addRow(javax.swing.JComponent col0, int colspan)
  {
     // Restored to 1 afterwards so the span does not carry over to later rows.
     finalColspan = colspan;
     addRow(col0);
     finalColspan = 1;
  }

  // =====================================================================
  // Method to add a row of two components...
  // =====================================================================
  public void addRow(javax.swing.JComponent col0, javax.swing.JComponent col1)
  {
     gbc.gridx = 0;
     gbc.gridy = row;
     // col0 uses the span the previous row reset to 1. Only the last column takes finalColspan.
     layout.setConstraints(col0, gbc);
     add(col0);

     gbc.gridx = 1;
     // The row number advances only when the last column is placed.
     gbc.gridy = row++;
     gbc.gridwidth = finalColspan;
     layout.setConstraints(col1, gbc);
     add(col1);

     // Reset the column span for the next row...
     gbc.gridwidth = 1;
  }

  // =====================================================================
  // Method to add a row of two components, and a specific number of columns...
  // =====================================================================
  public void addRow(javax.swing.JComponent col0, javax.swing.JComponent col1, int colspan)
  {
     finalColspan = colspan;
     addRow(col0, col1);
     finalColspan = 1;
  }

  // =====================================================================
  // Method to add a row of three components...
  // =====================================================================
  public void addRow(javax.swing.JComponent col0,
                     javax.swing.JComponent col1,
                     javax.swing.JComponent col2)
  {
     gbc.gridx = 0;
     gbc.gridy = row;
     layout.setConstraints(col0, gbc);
     add(col0);

     gbc.gridx = 1;
     gbc.gridy = row;
     layout.setConstraints(col1, gbc);
     add(col1);

     gbc.gridx = 2;
     gbc.gridy = row++;
     gbc.gridwidth = finalColspan;
     layout.setConstraints(col2, gbc);
     add(col2);

     // Reset the column span for the next row...
     gbc.gridwidth = 1;
  }

  // =====================================================================
  // Method to add a row of three components, and a specific number of columns...
  // =====================================================================
  public void addRow(javax.swing.JComponent col0,
                     javax.swing.JComponent col1,
                     javax.swing.JComponent col2,
                     int colspan)
  {
     finalColspan = colspan;
     addRow(col0, col1, col2);
     finalColspan = 1;
  }

  // =====================================================================
  // Method to add a row of four components...
  // =====================================================================
  public void addRow(javax.swing.JComponent col0,
                     javax.swing.JComponent col1,
                     javax.swing.JComponent col2,
                     javax.swing.JComponent col3)
  {
     gbc.gridx = 0;
     gbc.gridy = row;
     layout.setConstraints(col0, gbc);
     add(col0);

     gbc.gridx = 1;
     gbc.gridy = row;
     layout.setConstraints(col1, gbc);
     add(col1);

     gbc.gridx = 2;
     gbc.gridy = row;
     layout.setConstraints(col2, gbc);
     add(col2);

     gbc.gridx = 3;
     gbc.gridy = row++;
     gbc.gridwidth = finalColspan;
     layout.setConstraints(col3, gbc);
     add(col3);

     // Reset the column span for the next row...
     gbc.gridwidth = 1;
  }

  // =====================================================================
  // Method to add a row of four components, and a specific number of columns...
  // =====================================================================
  public void addRow(javax.swing.JComponent col0,
                     javax.swing.JComponent col1,
                     javax.swing.JComponent col2,
                     javax.swing.JComponent col3,
                     int colspan)
  {
     finalColspan = colspan;
     addRow(col0, col1, col2, col3);
     finalColspan = 1;
  }
}
