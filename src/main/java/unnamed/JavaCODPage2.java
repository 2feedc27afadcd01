package unnamed;

import com.ibm.as400ad.code400.guides.GuideBase;
import com.ibm.as400ad.code400.guides.GuideFormPanel;
import com.ibm.as400ad.code400.guides.GuidePage;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

// This class implements everything on page 2, which contains 
// general compiler output options and java-specific options.
public class JavaCODPage2 extends GuidePage implements ItemListener
{
    private JCheckBox debugOpt;
    private JCheckBox optOpt;
    private JCheckBox dependOpt;
    private JCheckBox deprecationOpt;
    private JCheckBox noWarningOpt;
    private JCheckBox verboseOpt;

    private JRadioButton dbgAllOpt;
    private JRadioButton dbgNoneOpt;
    private JRadioButton dbgSomeOpt;
    private JCheckBox    dbgLinesCB;
    private JCheckBox    dbgVarsCB;
    private JCheckBox    dbgSourceCB;
    
    private boolean firstTimeHere       = true;
    private ResourceBundle jstrings     = null;
    private ResourceBundle jstrings2    = null;
    private String cmdString            = null;
    /**
     * When true, the debug sub-options are disabled and -depend is written instead of -Xdepend.
     */
    private boolean jdk11flag           = false;  // Only use 1.1 options?
    private JavaCOD base                = null;

    public JavaCODPage2(GuideBase a, ResourceBundle js, ResourceBundle js2)
    {
        super(a);

        jstrings  = js;
        jstrings2 = js2;
        base = (JavaCOD)a;

        // Leave a blank line at the top of the page.
        addFillerLine();

        GuideFormPanel panelG = new GuideFormPanel();
        panelG.setBorder(BorderFactory.createTitledBorder(jstrings2.getString("LABEL_OPTIONS")));

        debugOpt           = new JCheckBox(jstrings.getString("CHECKB_COD_DBG"));
        optOpt             = new JCheckBox(jstrings.getString("CHECKB_COD_OPT"));
        dependOpt          = new JCheckBox(jstrings.getString("CHECKB_COD_DEP"));
        deprecationOpt     = new JCheckBox(jstrings.getString("CHECKB_COD_DPR"));
        verboseOpt         = new JCheckBox(jstrings.getString("CHECKB_COD_VER"));
        noWarningOpt       = new JCheckBox(jstrings.getString("CHECKB_COD_NOW"));

        GuideFormPanel panelD = new GuideFormPanel();
        panelD.setBorder(BorderFactory.createTitledBorder(jstrings2.getString("LABEL_DBG_OPTIONS")));

        dbgAllOpt = new JRadioButton(jstrings2.getString("LABEL_DBG_ALL"));
        dbgNoneOpt = new JRadioButton(jstrings2.getString("LABEL_DBG_NONE"));
        dbgSomeOpt = new JRadioButton(jstrings2.getString("LABEL_DBG_SOME"));

        dbgLinesCB = new JCheckBox(jstrings2.getString("LABEL_DBG_LINES"));
        dbgVarsCB = new JCheckBox(jstrings2.getString("LABEL_DBG_VARS"));
        dbgSourceCB = new JCheckBox(jstrings2.getString("LABEL_DBG_SOURCE"));

        // A vector of all javac options, used to set mnemonics on all elements
        Vector options = new Vector();
        options.addElement(debugOpt);
        options.addElement(optOpt);
        options.addElement(dependOpt);     
        options.addElement(deprecationOpt);     
        options.addElement(verboseOpt);  
        options.addElement(noWarningOpt);

        options.addElement(dbgAllOpt);
        options.addElement(dbgNoneOpt);
        options.addElement(dbgSomeOpt);
        options.addElement(dbgLinesCB);
        options.addElement(dbgVarsCB);
        options.addElement(dbgSourceCB);

        // Add the Output Options panel
        panelG.addRow(debugOpt, optOpt);
        panelG.addRow(dependOpt, deprecationOpt);
        panelG.addRow(verboseOpt, noWarningOpt);
        addComponent(panelG, getNextRow(), 0, 1, 3, false);

        // Add the Debug Options panel
        panelD.addRow(dbgAllOpt, dbgNoneOpt, 3);
        panelD.addRow(dbgSomeOpt, 4);
        panelD.addRow(new JLabel("  "), dbgLinesCB, dbgVarsCB, dbgSourceCB);

        // The group lets only one of All, None and Some be selected at a time.
        ButtonGroup dbgBG = new ButtonGroup();
        dbgBG.add(dbgAllOpt);
        dbgBG.add(dbgNoneOpt);
        dbgBG.add(dbgSomeOpt);

        addComponent(panelD, getNextRow(), 0, 1, 3, false);

        // This runs before the listeners are added, so forcing All here does not fire
        // itemStateChanged or updateMsgLine.
        setDebugButtonsEnabled();  // Set initial enablement of the debug buttons

        // Go through the list of toggle buttons and add listener and set mnemonic
        for(int i=0;i<options.size();i++)
        {
            JComponent rb = (JComponent)options.elementAt(i);

            if(rb instanceof JCheckBox)
            {
                setMnemonic((JCheckBox)rb);
                ((JCheckBox)rb).addItemListener(this);
            }
            else if(rb instanceof JRadioButton)
            {
                setMnemonic((JRadioButton)rb);
                ((JRadioButton)rb).addItemListener(this);
            }

        }  //  for(int i=0;i<options.size();i++)

    }
    
    // Unset all of the boolean options on this page.
    void deselectAll()
    {
        debugOpt.setSelected(false);
        // Clearing debug must be followed by recomputing enablement, which also resets the debug
        // group to All.
        setDebugButtonsEnabled();
        optOpt.setSelected(false);
        dependOpt.setSelected(false);     
        deprecationOpt.setSelected(false);     
        noWarningOpt.setSelected(false); 
        verboseOpt.setSelected(false); 
    }

    // Method showing how this page adds its stuff to a command string's code.
    public void genCode(Vector code)
    {
        // Get a modifiable version of the string that is going to be built up
        // from this and all of the other guide pages.
        String buildString = (String)code.elementAt(0);
        StringBuffer cmdStringBuffer = new StringBuffer(buildString);
        
        if(debugOpt.isSelected())
        {
            // Under JDK 1.1, or with All chosen, a bare -g is written and the Some and None
            // choices are ignored.
            if(!jdk11flag && !dbgAllOpt.isSelected())
            {
                // Add debug parms
                if(dbgNoneOpt.isSelected())
                {
                    cmdStringBuffer.append(" -g:none ");
                }
                else if(dbgSomeOpt.isSelected())
                {
                    // The first sub-option is joined with ':' and later ones with ','. For
                    // example, vars and source give " -g:vars,source ". Some with no boxes ticked
                    // gives " -g ".
                    String dbgParm = " -g";
                    int cnt=0;
                    if(dbgLinesCB.isSelected())
                    {
                        cnt++;
                        dbgParm+=":lines";
                    }
                    
                    if(dbgVarsCB.isSelected())
                    {
                        if(cnt==0) dbgParm+=":vars";
                        else dbgParm+=",vars";
                        cnt++;
                    }

                    if(dbgSourceCB.isSelected())
                    {
                        if(cnt==0) dbgParm+=":source";
                        else dbgParm+=",source";
                        cnt++;
                    }

                    cmdStringBuffer.append(dbgParm + " ");
                }
            }
            else
            {
                // Add all info
                cmdStringBuffer.append(" -g ");
            }
        }
        
        // Add optimize parm
        if(optOpt.isSelected())
        {
            cmdStringBuffer.append(" -O ");
        }

        // Dependency parm
        if(dependOpt.isSelected())
        {
            // JDK 1.1 takes -depend; later compilers take -Xdepend.
            if(jdk11flag)
                cmdStringBuffer.append(" -depend ");
            else
                cmdStringBuffer.append(" -Xdepend ");
        }

        // Deprecation parm
        if(deprecationOpt.isSelected())
        {
            cmdStringBuffer.append(" -deprecation ");
        }

        // verbose parm
        if(verboseOpt.isSelected())
        {
            cmdStringBuffer.append(" -verbose ");
        }

        // No warning parm
        if(noWarningOpt.isSelected())
        {
            cmdStringBuffer.append(" -nowarn ");
        }

        // Set the string element in the code vector to the updated string.
        code.setElementAt(cmdStringBuffer.toString(), 0);
    }
    
    // Called from the FormInterface when this page is 
    // the active one.
    public void givenFocus()
    {
        // Focus goes to the first checkbox only on the first visit; later visits keep the user's
        // focus.
        if(firstTimeHere)
        {
            debugOpt.requestFocus(); // Give the first button the focus
        }

        firstTimeHere = false;
    }
    
    // Method to detect a change of state in the buttons.  The state change
    // can include enablement, selection, etc.  If it matters to you in your
    // real app, it is probably best to wait for the page to leave or the
    // finish button to be pressed and then dig the information out of the
    // various components.
    public void itemStateChanged(ItemEvent ev)
    {
        Object target = ev.getSource();
        
        if(target == debugOpt)
        {
            setDebugButtonsEnabled();
        }
        else if(target == dbgSomeOpt)
        {
            boolean someSelected = dbgSomeOpt.isSelected();
            // Leaving Some clears its checkboxes, so saved defaults never record sub-options that
            // cannot take effect.
            if(!someSelected)
            {
                dbgLinesCB.setSelected(false);
                dbgVarsCB.setSelected(false);
                dbgSourceCB.setSelected(false);
            }
            dbgLinesCB.setEnabled(someSelected);
            dbgVarsCB.setEnabled(someSelected);
            dbgSourceCB.setEnabled(someSelected);
        }
        
        // The message line is refreshed on every state change, including enablement changes caused
        // by the branches above.
        base.updateMsgLine();
    }
    
    // This method is called to ask the page if it is okay to enable the Finish
    // button when it is that page's turn.
    public boolean okToEnableFinal()
    {
        // Nothing on this page is required, so Finish is always allowed.
        return(true);
    }

    void restoreDefaults(Properties prop)
    {
        base.restoreCheckBox(prop, debugOpt, "DBGOPTCB");
        // The debug sub-options are restored only when the debug checkbox comes back selected.
        // Enablement is updated first; otherwise the reset state from setDebugButtonsEnabled stays
        // in place.
        if(debugOpt.isSelected())
        {
            setDebugButtonsEnabled();
            base.restoreRadioButton(prop, dbgAllOpt, "DBGALLCB");
            base.restoreRadioButton(prop, dbgNoneOpt, "DBGNONECB");
            base.restoreRadioButton(prop, dbgSomeOpt, "DBGSOMECB");
            base.restoreCheckBox(prop, dbgLinesCB, "DBGLINESCB");
            base.restoreCheckBox(prop, dbgVarsCB, "DBGVARSCB");
            base.restoreCheckBox(prop, dbgSourceCB, "DBGSOURCECB");
        }
        base.restoreCheckBox(prop, optOpt, "OPTOPTCB");
        base.restoreCheckBox(prop, dependOpt, "DEPOPTCB");
        base.restoreCheckBox(prop, deprecationOpt, "DEPRECATIONOPTCB");
        base.restoreCheckBox(prop, verboseOpt, "VERBOSEOPTCB");
        base.restoreCheckBox(prop, noWarningOpt, "NOWARNOPTCB");
    }

    void saveAsDefaults(Properties prop)
    {
        // Every option is stored as "true" or "false", whether it is enabled or not. The keys must
        // match those read in restoreDefaults.
        prop.put("DBGOPTCB",new String(debugOpt.isSelected()?"true":"false"));

        prop.put("DBGALLCB",new String(dbgAllOpt.isSelected()?"true":"false"));
        prop.put("DBGNONECB",new String(dbgNoneOpt.isSelected()?"true":"false"));
        prop.put("DBGSOMECB",new String(dbgSomeOpt.isSelected()?"true":"false"));
        prop.put("DBGLINESCB",new String(dbgLinesCB.isSelected()?"true":"false"));
        prop.put("DBGVARSCB",new String(dbgVarsCB.isSelected()?"true":"false"));
        prop.put("DBGSOURCECB",new String(dbgSourceCB.isSelected()?"true":"false"));

        prop.put("OPTOPTCB",new String(optOpt.isSelected()?"true":"false"));
        prop.put("DEPOPTCB",new String(dependOpt.isSelected()?"true":"false"));
        prop.put("DEPRECATIONOPTCB",new String(deprecationOpt.isSelected()?"true":"false"));
        prop.put("VERBOSEOPTCB",new String(verboseOpt.isSelected()?"true":"false"));
        prop.put("NOWARNOPTCB",new String(noWarningOpt.isSelected()?"true":"false"));
    }

    // Internal method to determine the enablement of the debug options buttons
    // The debug options are disabled if the debug checkbox is not selected.
    private void setDebugButtonsEnabled()
    {
        // Set overall enabled based on the debug checkbox and if we are
        // not restricted to JDK 1.1 options.
        boolean debugEnabled = debugOpt.isSelected() && !jdk11flag;
        
        // While debug is off or restricted to JDK 1.1, the group is forced back to All and the
        // sub-options are cleared. This keeps stale partial choices out of genCode and out of
        // saved defaults.
        if(!debugEnabled)
        {
            dbgAllOpt.setSelected(true);
            dbgLinesCB.setSelected(false);
            dbgVarsCB.setSelected(false);
            dbgSourceCB.setSelected(false);
        }

        // This is read after the reset above. All is then selected in the button group, so Some is
        // false and the checkboxes end up disabled.
        boolean someSelected = dbgSomeOpt.isSelected();

        dbgAllOpt.setEnabled(debugEnabled);
        dbgNoneOpt.setEnabled(debugEnabled);
        dbgSomeOpt.setEnabled(debugEnabled);

        dbgLinesCB.setEnabled(someSelected);
        dbgVarsCB.setEnabled(someSelected);
        dbgSourceCB.setEnabled(someSelected);
    }

    // Special method that we call from the top level to tell us what version of the JDK we will be using.
    public void setJDK11(boolean flag)
    {
        // Setting the flag recomputes enablement. When it is true, the debug group is disabled and
        // forced to All.
        jdk11flag = flag;
        setDebugButtonsEnabled();
    }
    
    
    // Method to detect, parse, and turn on/off the checkboxes & radio buttons
    // on this page as a result of having something entered on the 
    // "use command string" text field on page 1.
    // Return the string to be passed down to the next page to do its own parsing.
    // If the cmdString is null, we return now, just doing this along with page 1.
    String setUIfromCmdString(String cmdString)
    {
        // A null string means page 1 has nothing to parse, and null is passed on.
        if(cmdString == null)
            return(null);

        int ind;

        ind = cmdString.indexOf("-g");
        if(ind>=0)
        {
            // The -g token runs from "-g" to the next space, or to the end of the string. Only the
            // first "-g" in the string is parsed.
            int ind2 = cmdString.indexOf(" ", ind+2);
            if(ind2<0)
                ind2 = cmdString.length();
            String dbgString = cmdString.substring(ind, ind2);
            debugOpt.setSelected(true);
            setDebugButtonsEnabled();
            dbgNoneOpt.setSelected(dbgString.indexOf("-g:none")>=0);
            dbgLinesCB.setSelected(dbgString.indexOf("lines")>=0);
            dbgVarsCB.setSelected(dbgString.indexOf("vars")>=0);
            dbgSourceCB.setSelected((dbgString.indexOf(":source")>=0 || dbgString.indexOf(",source")>=0));

            // Any sub-option found means Some. Otherwise Some is only chosen if ":none" was
            // absent; a plain "-g" selects All.
            if((dbgLinesCB.isSelected()) || (dbgVarsCB.isSelected()) || (dbgSourceCB.isSelected()))
                dbgSomeOpt.setSelected(true);
            else if(!dbgNoneOpt.isSelected())
                dbgAllOpt.setSelected(true);
            
            // The whole -g token is cut out before the other flags are searched, so only text
            // after it is left for them. For example, "-g:vars -O Foo.java" becomes " -O
            // Foo.java", then "  Foo.java", and "Foo.java" is returned after trimming.
            cmdString = cmdString.substring(0,ind)+cmdString.substring(ind2);
        }

        ind = cmdString.indexOf("-O");
        if(ind>=0)
        {
            optOpt.setSelected(true);
            cmdString = cmdString.substring(0,ind)+cmdString.substring(ind+2);
        }
        
        ind = cmdString.indexOf("-depend");
        if(ind==-1)
            ind = cmdString.indexOf("-Xdepend");
        if(ind>=0)
        {
            dependOpt.setSelected(true);
            // The cut length is 8 for "-Xdepend" and 7 for "-depend". "-depend" is searched first;
            // "-Xdepend" is only looked for if "-depend" is absent.
            cmdString = cmdString.substring(0,ind)+cmdString.substring(ind+(cmdString.startsWith("-X", ind) ? 8 : 7));
        }
  
        ind = cmdString.indexOf("-deprecation");
        if(ind>=0)
        {
            deprecationOpt.setSelected(true);
            // 12, 8 and 7 are the lengths of "-deprecation", "-verbose" and "-nowarn", so exactly
            // the flag text is removed.
            cmdString = cmdString.substring(0,ind)+cmdString.substring(ind+12);
        }
  
        ind = cmdString.indexOf("-verbose");
        if(ind>=0)
        {
            verboseOpt.setSelected(true);
            cmdString = cmdString.substring(0,ind)+cmdString.substring(ind+8);
        }
        
        ind = cmdString.indexOf("-nowarn");
        if(ind>=0)
        {
            noWarningOpt.setSelected(true);
            cmdString = cmdString.substring(0,ind)+cmdString.substring(ind+7);
        }
              
        return(cmdString.trim());
    }
}
