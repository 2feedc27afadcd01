/*
 * Builds one page of a guide that writes RPG D-spec source for a file information data structure.
 * The constructor lays out a prefix prompt, which defaults to INF_, and a titled panel of radio
 * buttons that share one ButtonGroup; when the base guide reports VARPG, only four of the buttons
 * are shown. When code is requested, genCode reads the field name from the shared RPGDSpecSG base
 * and checks which button is selected. It then appends to the caller's Vector a commented sample
 * F-spec, the DS header, the subfield lines for the chosen feedback area and a closing empty line.
 * Each subfield name is the trimmed prefix plus a fixed suffix, padded or cut to 14 characters,
 * and each subfield line is cut to the base's line limit.
 */
package unnamed;

import com.ibm.as400ad.code400.guides.GuideFormPanel;
import com.ibm.as400ad.code400.guides.GuidePage;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Sits between the RPGDSpecSG base and the guide's navigation calls. The base supplies the
 * strings, the VARPG flag, the field name, the line limit and the name check. The only state the
 * page reads back in genCode is the prefix text and the radio selection.
 */
public class RPGDSpecSGInfdsPage extends GuidePage implements RPGDSpecPage
{
    /**
     * The text typed here is trimmed and starts every generated subfield name. An empty entry
     * leaves the bare suffixes, such as FILE or STATUS.
     */
    private JTextField prefixEntry;
    /**
     * There is one button per feedback area. genCode tests them in declaration order, and the
     * first selected one picks both the sample F-spec and the set of subfields.
     */
    private JRadioButton fileRB, openRB, inputoutputRB, devicePrtfRB,
                         deviceDbRB, deviceDspfRB, deviceIcfRB, 
                         attrsDspfRB, attrsIcfRB;
    /**
     * Holds the buttons offered on this page, so picking one clears the others. On VARPG it holds
     * four of the nine.
     */
    private ButtonGroup rbGroup = new ButtonGroup();
    /**
     * The shared guide object that genCode and finalPressed call back into for the field name, the
     * line limit and the name check.
     */
    private RPGDSpecSG base = null;
    private int specType = 0;
    /**
     * Read once in the constructor. It decides which buttons are grouped and laid out, and genCode
     * does not consult it again.
     */
    private boolean varpg; 
    /**
     * Source of every label and tooltip on the page. It comes from the base guide, so the page
     * uses the same bundle the base hands out.
     */
    private ResourceBundle rpgstrings;

    /**
     * Builds the whole page at once. The base must already answer isVARPG and getRPGStrings, and
     * every key used here must exist in the bundle, or getString throws MissingResourceException.
     */
    public RPGDSpecSGInfdsPage(RPGDSpecSG base, int specType)
    {
        // The superclass gets the same base, which ties the page to the guide before any prompt is
        // added.
        super(base);
        this.base = base;
        this.specType = specType;
        varpg = base.isVARPG();
        rpgstrings = base.getRPGStrings();

        // A 20-column prompt. Its value is read only when genCode runs, so edits made before
        // generating take effect.
        prefixEntry = addLabeledPrompt(rpgstrings.getString("LABEL_SF_PREFIX"), 20, false);
        // With this default and the file choice, the first subfield is named INF_FILE, padded with
        // six blanks to fill the 14-character name column.
        prefixEntry.setText("INF_");
        prefixEntry.setToolTipText(rpgstrings.getString("TIP_SF_PREFIX"));

        addFillerLine();
        GuideFormPanel infdsType = new GuideFormPanel();
        infdsType.setBorder(BorderFactory.createTitledBorder(
            rpgstrings.getString("LABEL_INFDS_TYPE")));

        // Created selected and added to the group first, so a fresh page already has a choice and
        // genCode has a branch to run.
        fileRB = new JRadioButton(rpgstrings.getString("LABEL_INFDS_FILE"), true);
        openRB = new JRadioButton(rpgstrings.getString("LABEL_INFDS_OPEN"));
        inputoutputRB = new JRadioButton(rpgstrings.getString("LABEL_INFDS_IO"));
        // All nine buttons are created even for VARPG, so the later isSelected calls never meet a
        // null field.
        devicePrtfRB = new JRadioButton(rpgstrings.getString("LABEL_INFDS_PRTF"));
        deviceDspfRB = new JRadioButton(rpgstrings.getString("LABEL_INFDS_DSPF"));
        deviceDbRB = new JRadioButton(rpgstrings.getString("LABEL_INFDS_DB"));
        deviceIcfRB = new JRadioButton(rpgstrings.getString("LABEL_INFDS_ICF"));
        attrsDspfRB = new JRadioButton(rpgstrings.getString("LABEL_INFDS_DSPF_ATTR"));
        attrsIcfRB = new JRadioButton(rpgstrings.getString("LABEL_INFDS_ICF_ATTR"));

        // These four buttons are offered in both modes, so they get mnemonics and join the group
        // unconditionally.
        this.setMnemonic(fileRB);
        this.setMnemonic(openRB);
        this.setMnemonic(inputoutputRB);
        this.setMnemonic(deviceDbRB);
        rbGroup.add(fileRB);
        rbGroup.add(openRB);
        rbGroup.add(inputoutputRB);
        rbGroup.add(deviceDbRB);

        // Device-specific feedback types are not offered for VARPG
        if (!varpg)
        {
            // Only buttons that will be laid out get mnemonics and join the group. Under VARPG the
            // five device buttons stay out of the layout and keep their default unselected state,
            // so their genCode branches cannot fire.
            this.setMnemonic(devicePrtfRB);
            this.setMnemonic(deviceDspfRB);
            this.setMnemonic(deviceIcfRB);
            this.setMnemonic(attrsDspfRB);
            this.setMnemonic(attrsIcfRB);
            rbGroup.add(devicePrtfRB);
            rbGroup.add(deviceDspfRB);
            rbGroup.add(deviceIcfRB);
            rbGroup.add(attrsDspfRB);
            rbGroup.add(attrsIcfRB);
        }

        // Each row holds one or two buttons. File and open share the first row in both modes.
        infdsType.addRow(fileRB, openRB);
        if (!varpg)
        {
            // The full layout adds four rows: input/output alone, then print with display device,
            // database with ICF, and finally the two attribute choices.
            infdsType.addRow(inputoutputRB);
            infdsType.addRow(devicePrtfRB, deviceDspfRB);
            infdsType.addRow(deviceDbRB, deviceIcfRB);
            infdsType.addRow(attrsDspfRB, attrsIcfRB);
        }
        else
        {
            // The VARPG layout packs the other two offered choices onto a single second row.
            infdsType.addRow(inputoutputRB, deviceDbRB);
        }

        // The bordered panel goes on the next free row of the page, after the prefix prompt and
        // the filler line.
        this.addComponent(infdsType, this.getNextRow(), 0, 1, 2, false);
        addFillerLine();
    }
    
    // Adds a spec line, cut to the maximum source line length
    private void addSpec(Vector v, String s)
    {
        // The limit is read from the base on every call. A 100-character line with a limit of 80
        // keeps characters 1 to 80, and any description text past column 80 is lost. Lines at or
        // under the limit pass unchanged.
        if (s.length() > base.getLineLimit())
        {
            s = s.substring(0, base.getLineLimit());
        }
        // Lines added here stay in call order in the caller's Vector, which is the order they
        // appear in the generated source.
        v.addElement(s);
    }
    
    // Joins prefix and subfield name into a blank-padded 14-character name column
    private static String buildName(String prefix, String subfieldName)
    {
        // Nineteen blanks are appended before the cut. Even the shortest possible result, KEY with
        // an empty prefix, therefore passes 14 characters, and setLength never pads with null
        // characters.
        StringBuffer buf = new StringBuffer(prefix + subfieldName + 
            "                   ");
        // Pads or cuts to exactly 14 characters, which keeps the position columns that follow
        // aligned. INF_ plus FILE is 8 characters and gains 6 blanks, while INF_ plus OPEN_COUNT
        // is exactly 14. A prefix of FEEDBACK_ with FILE_NAME makes 18 characters and is cut to
        // FEEDBACK_FILE_.
        buf.setLength(14);
        return buf.toString();
    }

    public boolean finalPressed()
    {
        // Whether the guide can finish is decided by the base's field-name check alone. Nothing on
        // this page is validated, including the prefix.
        boolean result = base.verifyFieldName();
        return result;
    }

    public boolean nextPressed()
    {
        // This page never blocks moving forward.
        return true;
    }

    public boolean okToEnableFinal()
    {
        // Finish stays enabled while this page is shown, and the real check is left to
        // finalPressed.
        return true;
    }    

    public boolean prevPressed()
    {
        // Going back needs no check and leaves the current selection and prefix as they are.
        return true;
    }    

    /**
     * Appends to the caller's Vector without clearing it, in a fixed order: two comment lines for
     * the chosen area, the DS header, the subfields, then one empty string. Each call adds a fresh
     * copy, so two calls yield the block twice.
     */
    public void genCode(Vector code)
    {
        // The same name goes into the sample INFDS keyword and into the DS header, so the two
        // always match.
        String name = base.getFieldName();

        // The group keeps one button on, so only one of these nine branches adds lines. The device
        // keyword chosen here, DISK, PRINTER or WORKSTN, affects only the commented sample.
        if (fileRB.isSelected())
        {
            // The asterisk in column 7 turns this F-spec into a comment. It shows how a file would
            // point at the data structure through INFDS without declaring any file.
            code.addElement("     F*MYFILE   IF   E             DISK    INFDS(" 
                + name + ")");
            code.addElement("     D* File information feedback DS for file feedback ");
        }
        else if (openRB.isSelected())
        {
            // Open feedback is shown against a program-described printer file with 132-byte
            // records, not the externally described disk file used for file feedback.
            code.addElement("     F*MYFILE   O    F  132        PRINTER INFDS(" 
                + name + ")");
            code.addElement("     D* File information feedback DS for open feedback ");
        }
        else if (inputoutputRB.isSelected())
        {
            // Input/output feedback reuses the disk sample from the file branch; only the D* line
            // that follows differs.
            code.addElement("     F*MYFILE   IF   E             DISK    INFDS(" 
                + name + ")");
            code.addElement("     D* File information feedback DS for input/output feedback ");
        }
        else if (devicePrtfRB.isSelected())
        {
            code.addElement("     F*MYFILE   O    F  132        PRINTER INFDS(" 
                + name + ")");
            code.addElement("     D* File information feedback DS for PRTF device feedback ");
        }
        else if (deviceDspfRB.isSelected())
        {
            // Display device feedback uses a combined workstation file, marked CF, in its sample
            // line.
            code.addElement("     F*MYFILE   CF   E             WORKSTN INFDS(" 
                + name + ")");
            code.addElement("     D* File information feedback DS for DSPF device feedback ");
        }
        else if (deviceDbRB.isSelected())
        {
            // Database device feedback also reuses the disk sample from the file branch.
            code.addElement("     F*MYFILE   IF   E             DISK    INFDS(" 
                + name + ")");
            code.addElement("     D* File information feedback DS for DB device feedback ");
        }
        else if (deviceIcfRB.isSelected())
        {
            // ICF feedback uses the same commented WORKSTN line as display feedback, and the D*
            // line names the area that follows.
            code.addElement("     F*MYFILE   CF   E             WORKSTN INFDS(" 
                + name + ")");
            code.addElement("     D* File information feedback DS for ICF device feedback ");
        }
        else if (attrsDspfRB.isSelected())
        {
            // The two attribute choices also share the WORKSTN sample. They differ only in the
            // comment and in the subfields generated below.
            code.addElement("     F*MYFILE   CF   E             WORKSTN INFDS(" 
                + name + ")");
            code.addElement("     D* File information feedback DS for DSPF attributes feedback ");
        }
        else if (attrsIcfRB.isSelected())
        {
            code.addElement("     F*MYFILE   CF   E             WORKSTN INFDS(" 
                + name + ")");
            code.addElement("     D* File information feedback DS for ICF attributes feedback ");
        }
        
        // The base class builds the DS header from the LINE_DSPEC_DS template and the field name.
        // It is added without addSpec, so its length is not checked here. The subfield lines must
        // follow it to belong to this structure.
        RPGDSpecSG.addToVector(code, RPGDSpecSG.addNameToSpec(code,
            new StringBuffer(LINE_DSPEC_DS), 
            name).toString());

        // The prefix is read once per call and trimmed, so leading or trailing blanks typed in the
        // prompt never reach the names.
        String prefix = prefixEntry.getText().trim();
        // Each subfield line has seven fixed characters, then the 14-character name from
        // buildName, then a fixed-width string. That string holds the from position, to position,
        // data type and decimals, so the columns line up whatever the prefix.
        if (fileRB.isSelected())
        {
            // File feedback mixes special keywords such as *FILE, which take the place of
            // positions, with explicit ranges for the fields in between.
            addSpec(code,
                "     D " + buildName(prefix, "FILE") +
                "    *FILE                                                  " +
                "* File name");
            // A range of 9 to 9 with type N gives a one-byte indicator. EOF_IND follows in the
            // same way at position 10.
            addSpec(code,
                "     D " + buildName(prefix, "OPEN_IND") +
                "          9      9N                                        " +
                "* File open?");
            addSpec(code,
                "     D " + buildName(prefix, "EOF_IND") +
                "         10     10N                                        " +
                "* File at eof?");
            // *STATUS, *OPCODE and *ROUTINE let the compiler place these fields, so no positions
            // are written for them.
            addSpec(code,
                "     D " + buildName(prefix, "STATUS") +
                "    *STATUS                                                " +
                "* Status code");
            addSpec(code,
                "     D " + buildName(prefix, "OPCODE") +
                "    *OPCODE                                                " +
                "* Last opcode");
            addSpec(code,
                "     D " + buildName(prefix, "ROUTINE") +
                "    *ROUTINE                                               " +
                "* RPG Routine");
            // A range with no type letter defines character data, so 30 to 37 gives an 8-byte
            // field.
            addSpec(code,
                "     D " + buildName(prefix, "LIST_NUM") +
                "         30     37                                         " +
                "* Listing line");
            // Type S with 0 decimals over positions 38 to 42 gives a 5-digit zoned numeric field.
            addSpec(code,
                "     D " + buildName(prefix, "SPCL_STAT") +
                "         38     42S 0                                      " +
                "* SPECIAL status");
            // *RECORD is placed by keyword, while MSGID on the next line uses the explicit range
            // 46 to 52, a 7-byte field.
            addSpec(code,
                "     D " + buildName(prefix, "RECORD") +
                "    *RECORD                                                " +
                "* Record name");
            addSpec(code,
                "     D " + buildName(prefix, "MSGID") +
                "         46     52                                         " +
                "* Error MSGID");
            // *SIZE, *INP, *OUT and *MODE fill the rest of the file area by keyword rather than by
            // position.
            addSpec(code,
                "     D " + buildName(prefix, "SCREEN") +
                "    *SIZE                                                  " +
                "* Screen size");
            addSpec(code,
                "     D " + buildName(prefix, "NLS_IN") +
                "    *INP                                                   " +
                "* NLS Input?");
            addSpec(code,
                "     D " + buildName(prefix, "NLS_OUT") +
                "    *OUT                                                   " +
                "* NLS Output?");
            addSpec(code,
                "     D " + buildName(prefix, "NLS_MODE") +
                "    *MODE                                                  " +
                "* NLS Mode?");
        }
        else if (openRB.isSelected())
        {
            addSpec(code,
                "     D " + buildName(prefix, "ODP_TYPE") +
                "         81     82                                         " +
                "* ODP Type");
            // File and library names are 10 bytes each, at 83 to 92 and 93 to 102.
            addSpec(code,
                "     D " + buildName(prefix, "FILE_NAME") +
                "         83     92                                         " +
                "* File name");
            addSpec(code,
                "     D " + buildName(prefix, "LIBRARY") +
                "         93    102                                         " +
                "* Library name");
            addSpec(code,
                "     D " + buildName(prefix, "SPOOL_FILE") +
                "        103    112                                         " +
                "* Spool file name");
            addSpec(code,
                "     D " + buildName(prefix, "SPOOL_LIB") +
                "        113    122                                         " +
                "* Spool file lib");
            addSpec(code,
                "     D " + buildName(prefix, "SPOOL_NUM") +
                "        123    124I 0                                      " +
                "* Spool file num");
            addSpec(code,
                "     D " + buildName(prefix, "RCD_LEN") +
                "        125    126I 0                                      " +
                "* Max record len");
            addSpec(code,
                "     D " + buildName(prefix, "KEY_LEN") +
                "        127    128I 0                                      " +
                "* Max key len");
            addSpec(code,
                "     D " + buildName(prefix, "MEMBER") +
                "        129    138                                         " +
                "* Member name");
            // Positions not named in a branch, such as 139 to 146 here, get no subfield.
            addSpec(code,
                "     D " + buildName(prefix, "TYPE") +
                "        147    148I 0                                      " +
                "* File type");
            addSpec(code,
                "     D " + buildName(prefix, "ROWS") +
                "        152    153I 0                                      " +
                "* Num PRT/ DSP rows");
            addSpec(code,
                "     D " + buildName(prefix, "COLUMNS") +
                "        154    155I 0                                      " +
                "* Num PRT/ DSP cols");
            addSpec(code,
                "     D " + buildName(prefix, "NUM_RCDS") +
                "        156    159I 0                                      " +
                "* Num of records");
            addSpec(code,
                "     D " + buildName(prefix, "ACC_TYPE") +
                "        160    161                                         " +
                "* Access type");
            // One-byte flags such as DUP_KEY at 162 and SRC_FILE at 163 have equal from and to
            // positions and no type letter, so each is a single character.
            addSpec(code,
                "     D " + buildName(prefix, "DUP_KEY") +
                "        162    162                                         " +
                "* Duplicate key?");
            addSpec(code,
                "     D " + buildName(prefix, "SRC_FILE") +
                "        163    163                                         " +
                "* Source file?");
            addSpec(code,
                "     D " + buildName(prefix, "VOL_OFF") +
                "        184    185I 0                                      " +
                "* Vol label offset");
            addSpec(code,
                "     D " + buildName(prefix, "BLK_RCDS") +
                "        186    187I 0                                      " +
                "* Max rcds in blk");
            addSpec(code,
                "     D " + buildName(prefix, "OVERFLOW") +
                "        188    189I 0                                      " +
                "* Overflow line");
            addSpec(code,
                "     D " + buildName(prefix, "BLK_INCR") +
                "        190    191I 0                                      " +
                "* Blk increment");
            addSpec(code,
                "     D " + buildName(prefix, "FLAGS1") +
                "        196    196                                         " +
                "* Misc flags");
            addSpec(code,
                "     D " + buildName(prefix, "REQUESTER") +
                "        197    206                                         " +
                "* Requester name");
            addSpec(code,
                "     D " + buildName(prefix, "OPEN_COUNT") +
                "        207    208I 0                                      " +
                "* Open count");
            addSpec(code,
                "     D " + buildName(prefix, "BASED_MBRS") +
                "        211    212I 0                                      " +
                "* Num based mbrs");
            addSpec(code,
                "     D " + buildName(prefix, "FLAGS2") +
                "        213    213                                         " +
                "* Misc flags");
            addSpec(code,
                "     D " + buildName(prefix, "OPEN_ID") +
                "        214    215                                         " +
                "* Open identifier");
            addSpec(code,
                "     D " + buildName(prefix, "RCDFMT_LEN") +
                "        216    217I 0                                      " +
                "* Max rcd fmt len");
            addSpec(code,
                "     D " + buildName(prefix, "CCSID") +
                "        218    219I 0                                      " +
                "* Database CCSID");
            addSpec(code,
                "     D " + buildName(prefix, "FLAGS3") +
                "        220    220                                         " +
                "* Misc flags");
            addSpec(code,
                "     D " + buildName(prefix, "NUM_DEVS") +
                "        227    228I 0                                      " +
                "* Num devs defined");
        }           
        else if (inputoutputRB.isSelected())
        {
            // This line has no name and no positions, only blanks and a trailing note. addSpec may
            // cut the note when the line limit falls before it.
            addSpec(code,
                "     D                                                                          " +
                "* 241-242 not used");
            // Counts in this area are 4-byte integers. WRITE_CNT, at 243 to 246, starts right
            // after the two positions the previous line skips.
            addSpec(code,
                "     D " + buildName(prefix, "WRITE_CNT") +
                "        243    246I 0                                      " +
                "* Write count");
            addSpec(code,
                "     D " + buildName(prefix, "READ_CNT") +
                "        247    250I 0                                      " +
                "* Read count");
            addSpec(code,
                "     D " + buildName(prefix, "WRTRD_CNT") +
                "        251    254I 0                                      " +
                "* Write/read count");
            addSpec(code,
                "     D " + buildName(prefix, "OTHER_CNT") +
                "        255    258I 0                                      " +
                "* Other I/O count");
            // A single character at 260; position 259 gets no subfield.
            addSpec(code,
                "     D " + buildName(prefix, "OPERATION") +
                "        260    260                                         " +
                "* Cuurent operation");
            addSpec(code,
                "     D " + buildName(prefix, "IO_RCD_FMT") +
                "        261    270                                         " +
                "* Rcd format name");
            // DEV_CLASS is 2 bytes here, at 271 to 272, but 1 byte under the attribute choices.
            // The names repeat across branches without clashing because only one branch runs.
            addSpec(code,
                "     D " + buildName(prefix, "DEV_CLASS") +
                "        271    272                                         " +
                "* Device class");
            addSpec(code,
                "     D " + buildName(prefix, "IO_PGM_DEV") +
                "        273    282                                         " +
                "* Pgm device name");
            // The last input/output field is a 4-byte integer at 283 to 286.
            addSpec(code,
                "     D " + buildName(prefix, "IO_RCD_LEN") +
                "        283    286I 0                                      " +
                "* Rcd len of I/O");
        }
        else if (devicePrtfRB.isSelected())
        {
            // Printer feedback starts at 367. The return codes at 401 to 404 sit at the same
            // positions in the display and ICF branches.
            addSpec(code,
                "     D " + buildName(prefix, "CUR_LINE") +
                "        367    368I 0                                      " +
                "* Current line num");
            addSpec(code,
                "     D " + buildName(prefix, "CUR_PAGE") +
                "        369    372I 0                                      " +
                "* Current page cnt");
            addSpec(code,
                "     D " + buildName(prefix, "PRT_MAJOR") +
                "        401    402                                         " +
                "* Major ret code");
            addSpec(code,
                "     D " + buildName(prefix, "PRT_MINOR") +
                "        403    404                                         " +
                "* Minor ret code");
        }
        else if (deviceDspfRB.isSelected())
        {
            // Display feedback reuses positions from 367 on with meanings that differ from the
            // printer branch, so a structure holds only one device layout.
            addSpec(code,
                "     D " + buildName(prefix, "DSP_FLAG1") +
                "        367    368                                         " +
                "* Display flags");
            addSpec(code,
                "     D " + buildName(prefix, "DSP_AID") +
                "        369    369                                         " +
                "* AID byte");
            // The cursor location at 370 to 371 is two character bytes, not an integer.
            addSpec(code,
                "     D " + buildName(prefix, "CURSOR") +
                "        370    371                                         " +
                "* Cursor location");
            addSpec(code,
                "     D " + buildName(prefix, "DATA_LEN") +
                "        372    375I 0                                      " +
                "* Actual data len");
            // Subfile relative record numbers and counts in this branch are 2-byte integers.
            addSpec(code,
                "     D " + buildName(prefix, "SF_RRN") +
                "        376    377I 0                                      " +
                "* Subfile rrn");
            addSpec(code,
                "     D " + buildName(prefix, "MIN_RRN") +
                "        378    379I 0                                      " +
                "* Subfile min rrn");
            // NUM_RCDS also appears in the open branch, at 156 to 159. Only one branch runs, so
            // the two never meet in one structure.
            addSpec(code,
                "     D " + buildName(prefix, "NUM_RCDS") +
                "        380    381I 0                                      " +
                "* Subfile num rcds");
            addSpec(code,
                "     D " + buildName(prefix, "ACT_CURS") +
                "        382    383                                         " +
                "* Cursor location");
            addSpec(code,
                "     D " + buildName(prefix, "DSP_MAJOR") +
                "        401    402                                         " +
                "* Major ret code");
            addSpec(code,
                "     D " + buildName(prefix, "DSP_MINOR") +
                "        403    404                                         " +
                "* Minor ret code");
        }
        else if (deviceDbRB.isSelected())
        {
            // Database feedback also starts at 367, but it places the key value at 401, where the
            // other device branches put their return codes.
            addSpec(code,
                "     D " + buildName(prefix, "FDBK_SIZE") +
                "        367    370I 0                                      " +
                "* Size of DB fdbk");
            addSpec(code,
                "     D " + buildName(prefix, "JOIN_BITS") +
                "        371    374I 0                                      " +
                "* JFILE bits");
            addSpec(code,
                "     D " + buildName(prefix, "LOCK_RCDS") +
                "        377    378I 0                                      " +
                "* Nbr locked rcds");
            // POS_BITS at 385 is written before DLT_BITS at 384. With explicit positions, the
            // order of the lines does not change where each field sits.
            addSpec(code,
                "     D " + buildName(prefix, "POS_BITS") +
                "        385    385                                         " +
                "* File pos bits");
            addSpec(code,
                "     D " + buildName(prefix, "DLT_BITS") +
                "        384    384                                         " +
                "* Rcd deleted bits");
            addSpec(code,
                "     D " + buildName(prefix, "NUM_KEYS") +
                "        387    388I 0                                      " +
                "* Num keys (bin)");
            // KEY_LEN here sits at 393 to 394, while the open branch uses 127 to 128 for its own
            // KEY_LEN.
            addSpec(code,
                "     D " + buildName(prefix, "KEY_LEN") +
                "        393    394I 0                                      " +
                "* Key length");
            addSpec(code,
                "     D " + buildName(prefix, "MBR_NUM") +
                "        395    396I 0                                      " +
                "* Member number");
            addSpec(code,
                "     D " + buildName(prefix, "DB_RRN") +
                "        397    400I 0                                      " +
                "* Relative-rcd-num");
            // 401 to 2400 gives a 2000-byte character field, the largest subfield this page
            // writes.
            addSpec(code,
                "     D " + buildName(prefix, "KEY") +
                "        401   2400                                         " +
                "* Key value");
        }
        else if (deviceIcfRB.isSelected())
        {
            // ICF feedback shares the AID byte at 369 and the data length at 372 to 375 with the
            // display branch. After the return codes it adds sense and session fields.
            addSpec(code,
                "     D " + buildName(prefix, "ICF_AID") +
                "        369    369                                         " +
                "* AID byte");
            addSpec(code,
                "     D " + buildName(prefix, "ICF_LEN") +
                "        372    375I 0                                      " +
                "* Actual data len");
            addSpec(code,
                "     D " + buildName(prefix, "ICF_MAJOR") +
                "        401    402                                         " +
                "* Major ret code");
            addSpec(code,
                "     D " + buildName(prefix, "ICF_MINOR") +
                "        403    404                                         " +
                "* Minor ret code");
            // An 8-byte sense code at 405 to 412, followed by one-byte flags at 413 and 415.
            addSpec(code,
                "     D " + buildName(prefix, "SNA_SENSE") +
                "        405    412                                         " +
                "* SNA sense rc");
            addSpec(code,
                "     D " + buildName(prefix, "SAFE_IND") +
                "        413    413                                         " +
                "* Safe indicator");
            addSpec(code,
                "     D " + buildName(prefix, "RQSWRT") +
                "        415    415                                         " +
                "* Request write");
            addSpec(code,
                "     D " + buildName(prefix, "RMT_FMT") +
                "        416    425                                         " +
                "* Remote rcd fmt");
            // The mode name spans 430 to 437, 8 bytes; positions 426 to 429 get no subfield.
            addSpec(code,
                "     D " + buildName(prefix, "ICF_MODE") +
                "        430    437                                         " +
                "* Mode name");
        }
        else if (attrsDspfRB.isSelected())
        {
            // The display and ICF attribute branches begin with the same nine fields, from 241 to
            // 281, then diverge.
            addSpec(code,
                "     D " + buildName(prefix, "PGM_DEV") +
                "        241    250                                         " +
                "* Program device");
            addSpec(code,
                "     D " + buildName(prefix, "DEV_DSC") +
                "        251    260                                         " +
                "* Dev description");
            addSpec(code,
                "     D " + buildName(prefix, "USER_ID") +
                "        261    270                                         " +
                "* User ID");
            addSpec(code,
                "     D " + buildName(prefix, "DEV_CLASS") +
                "        271    271                                         " +
                "* Device class");
            addSpec(code,
                "     D " + buildName(prefix, "DEV_TYPE") +
                "        272    277                                         " +
                "* Device type");
            addSpec(code,
                "     D " + buildName(prefix, "REQ_DEV") +
                "        278    278                                         " +
                "* Requester?");
            addSpec(code,
                "     D " + buildName(prefix, "ACQ_STAT") +
                "        279    279                                         " +
                "* Acquire status");
            addSpec(code,
                "     D " + buildName(prefix, "INV_STAT") +
                "        280    280                                         " +
                "* Invite status");
            addSpec(code,
                "     D " + buildName(prefix, "DATA_AVAIL") +
                "        281    281                                         " +
                "* Data available");
            // Row and column counts are 2-byte integers at 282 to 285.
            addSpec(code,
                "     D " + buildName(prefix, "NUM_ROWS") +
                "        282    283I 0                                      " +
                "* Number of rows");
            addSpec(code,
                "     D " + buildName(prefix, "NUM_COLS") +
                "        284    285I 0                                      " +
                "* Number of cols");
            // The single-byte flags from 286 to 290 have no type letter, so they are character
            // data.
            addSpec(code,
                "     D " + buildName(prefix, "BLINK") +
                "        286    286                                         " +
                "* Allow blink?");
            addSpec(code,
                "     D " + buildName(prefix, "LINE_STAT") +
                "        287    287                                         " +
                "* Online/offline?");
            addSpec(code,
                "     D " + buildName(prefix, "DSP_LOC") +
                "        288    288                                         " +
                "* Display location");
            addSpec(code,
                "     D " + buildName(prefix, "DSP_TYPE") +
                "        289    289                                         " +
                "* Display type");
            addSpec(code,
                "     D " + buildName(prefix, "KBD_TYPE") +
                "        290    290                                         " +
                "* Keyboard type");
            // Positions 291 to 341 are skipped here; the ICF attribute branch fills part of that
            // range with its session fields.
            addSpec(code,
                "     D " + buildName(prefix, "CTL_INFO") +
                "        342    342                                         " +
                "* Controller info");
            addSpec(code,
                "     D " + buildName(prefix, "COLOR_DSP") +
                "        343    343                                         " +
                "* Color capable?");
            addSpec(code,
                "     D " + buildName(prefix, "GRID_DSP") +
                "        344    344                                         " +
                "* Grid line dsp?");
            // Added straight to the Vector rather than through addSpec, so this comment line is
            // never cut to the line limit. The asterisk in column 7 marks it as a comment.
            code.addElement("      * The following fields apply to ISDN.");
            // The ISDN block from 385 to 566 is written the same way in both attribute branches,
            // apart from two descriptions in the ICF copy.
            addSpec(code,
                "     D " + buildName(prefix, "ISDN_LEN") +
                "        385    386I 0                                      " +
                "* Rmt number len");
            addSpec(code,
                "     D " + buildName(prefix, "ISDN_TYPE") +
                "        387    388                                         " +
                "* Rmt number type");
            addSpec(code,
                "     D " + buildName(prefix, "ISDN_PLAN") +
                "        389    390                                         " +
                "* Rmt number plan");
            // A 40-byte number field at 391 to 430; positions 431 to 434 get no subfield.
            addSpec(code,
                "     D " + buildName(prefix, "ISDN_NUM") +
                "        391    430                                         " +
                "* Rmt number");
            addSpec(code,
                "     D " + buildName(prefix, "ISDN_SLEN") +
                "        435    436I 0                                      " +
                "* Rmt sub-addr len");
            addSpec(code,
                "     D " + buildName(prefix, "ISDN_STYPE") +
                "        437    438                                         " +
                "* Rmt sub-addr type");
            addSpec(code,
                "     D " + buildName(prefix, "ISDN_SNUM") +
                "        439    478                                         " +
                "* Rmt sub-address");
            // Position 480 holds one byte, and 479 is left without a subfield.
            addSpec(code,
                "     D " + buildName(prefix, "ISDN_CON") +
                "        480    480                                         " +
                "* Connection");
            addSpec(code,
                "     D " + buildName(prefix, "ISDN_RLEN") +
                "        481    482I 0                                      " +
                "* Rmt address len");
            addSpec(code,
                "     D " + buildName(prefix, "ISDN_RNUM") +
                "        483    514                                         " +
                "* Rmt address");
            addSpec(code,
                "     D " + buildName(prefix, "ISDN_ELEN") +
                "        519    520                                         " +
                "* Extension len");
            addSpec(code,
                "     D " + buildName(prefix, "ISDN_ETYPE") +
                "        521    521                                         " +
                "* Extension type");
            addSpec(code,
                "     D " + buildName(prefix, "ISDN_ENUM") +
                "        522    561                                         " +
                "* Extension num");
            // The single byte at 566 ends the display attribute structure.
            addSpec(code,
                "     D " + buildName(prefix, "ISDN_XTYPE") +
                "        566    566                                         " +
                "* X.25 call type");
        }
        else if (attrsIcfRB.isSelected())
        {
            // ICF attributes repeat the shared block from 241 to 281 before the session fields
            // that start at 291.
            addSpec(code,
                "     D " + buildName(prefix, "PGM_DEV") +
                "        241    250                                         " +
                "* Program device");
            addSpec(code,
                "     D " + buildName(prefix, "DEV_DSC") +
                "        251    260                                         " +
                "* Dev description");
            addSpec(code,
                "     D " + buildName(prefix, "USER_ID") +
                "        261    270                                         " +
                "* User ID");
            addSpec(code,
                "     D " + buildName(prefix, "DEV_CLASS") +
                "        271    271                                         " +
                "* Device class");
            addSpec(code,
                "     D " + buildName(prefix, "DEV_TYPE") +
                "        272    277                                         " +
                "* Device type");
            addSpec(code,
                "     D " + buildName(prefix, "REQ_DEV") +
                "        278    278                                         " +
                "* Requester?");
            addSpec(code,
                "     D " + buildName(prefix, "ACQ_STAT") +
                "        279    279                                         " +
                "* Acquire status");
            addSpec(code,
                "     D " + buildName(prefix, "INV_STAT") +
                "        280    280                                         " +
                "* Invite status");
            addSpec(code,
                "     D " + buildName(prefix, "DATA_AVAIL") +
                "        281    281                                         " +
                "* Data available");
            // SES_STAT at 291 begins the ICF-only session fields, filling the range the display
            // branch skips.
            addSpec(code,
                "     D " + buildName(prefix, "SES_STAT") +
                "        291    291                                         " +
                "* Session status");
            addSpec(code,
                "     D " + buildName(prefix, "SYNC_LVL") +
                "        292    292                                         " +
                "* Synch level");
            addSpec(code,
                "     D " + buildName(prefix, "CONV_TYPE") +
                "        293    293                                         " +
                "* Conversation typ");
            // The remote location and the LU and network names are 8 bytes each, running back to
            // back from 294 to 333.
            addSpec(code,
                "     D " + buildName(prefix, "RMT_LOC") +
                "        294    301                                         " +
                "* Remote location");
            addSpec(code,
                "     D " + buildName(prefix, "LCL_LU") +
                "        302    309                                         " +
                "* Local LU name");
            addSpec(code,
                "     D " + buildName(prefix, "LCL_NETID") +
                "        310    317                                         " +
                "* Local net ID");
            addSpec(code,
                "     D " + buildName(prefix, "RMT_LU") +
                "        318    325                                         " +
                "* Remote LU");
            addSpec(code,
                "     D " + buildName(prefix, "RMT_NETID") +
                "        326    333                                         " +
                "* Remote net ID");
            addSpec(code,
                "     D " + buildName(prefix, "APPC_MODE") +
                "        334    341                                         " +
                "* APPC Mode");
            // LU6_STATE at 345 follows a gap over 342 to 344, which the display branch uses for
            // its controller, color and grid flags.
            addSpec(code,
                "     D " + buildName(prefix, "LU6_STATE") +
                "        345    345                                         " +
                "* LU6 conv state");
            addSpec(code,
                "     D " + buildName(prefix, "LU6_COR") +
                "        346    353                                         " +
                "* LU6 conv cor'r");
            // Like the note in the display branch, this comment line bypasses addSpec and is not
            // cut to the line limit.
            code.addElement("      * The following fields apply to ISDN.");
            addSpec(code,
                "     D " + buildName(prefix, "ISDN_LEN") +
                "        385    386I 0                                      " +
                "* Rmt number len");
            addSpec(code,
                "     D " + buildName(prefix, "ISDN_TYPE") +
                "        387    388                                         " +
                "* Rmt number type");
            addSpec(code,
                "     D " + buildName(prefix, "ISDN_PLAN") +
                "        389    390                                         " +
                "* Rmt number plan");
            addSpec(code,
                "     D " + buildName(prefix, "ISDN_NUM") +
                "        391    430                                         " +
                "* Rmt number");
            addSpec(code,
                "     D " + buildName(prefix, "ISDN_SLEN") +
                "        435    436I 0                                      " +
                "* sub-addr len");
            addSpec(code,
                "     D " + buildName(prefix, "ISDN_STYPE") +
                "        437    438                                         " +
                "* sub-addr type");
            addSpec(code,
                "     D " + buildName(prefix, "ISDN_SNUM") +
                "        439    478                                         " +
                "* Rmt sub-address");
            addSpec(code,
                "     D " + buildName(prefix, "ISDN_CON") +
                "        480    480                                         " +
                "* Connection");
            addSpec(code,
                "     D " + buildName(prefix, "ISDN_RLEN") +
                "        481    482I 0                                      " +
                "* Rmt address len");
            addSpec(code,
                "     D " + buildName(prefix, "ISDN_RNUM") +
                "        483    514                                         " +
                "* Rmt address");
            addSpec(code,
                "     D " + buildName(prefix, "ISDN_ELEN") +
                "        519    520                                         " +
                "* Extension len");
            addSpec(code,
                "     D " + buildName(prefix, "ISDN_ETYPE") +
                "        521    521                                         " +
                "* Extension type");
            addSpec(code,
                "     D " + buildName(prefix, "ISDN_ENUM") +
                "        522    561                                         " +
                "* Extension num");
            addSpec(code,
                "     D " + buildName(prefix, "ISDN_XTYPE") +
                "        566    566                                         " +
                "* X.25 call type");
            // These two comment lines are also added raw, so they may run past the line limit that
            // addSpec applies to field lines.
            code.addElement("      * The following information is available only when program was started");
            code.addElement("      * as result of a received program start request. (P_ stands for protected)");
            // TRAN_PGM covers 567 to 630, 64 bytes, directly after the ISDN block ends at 566.
            addSpec(code,
                "     D " + buildName(prefix, "TRAN_PGM") +
                "        567    630                                         " +
                "* Trans pgm name");
            // The P_ fields run without gaps from 631 to 657 and end in a 2-byte integer sequence
            // number.
            addSpec(code,
                "     D " + buildName(prefix, "P_LUWIDLN") +
                "        631    631                                         " +
                "* LUWID fld len");
            addSpec(code,
                "     D " + buildName(prefix, "P_LUNAMELN") +
                "        632    632                                         " +
                "* LU-NAME len");
            // A 17-byte LU name at 633 to 649.
            addSpec(code,
                "     D " + buildName(prefix, "P_LUNAME") +
                "        633    649                                         " +
                "* LU-NAME");
            addSpec(code,
                "     D " + buildName(prefix, "P_LUWIDIN") +
                "        650    655                                         " +
                "* LUWID instance");
            addSpec(code,
                "     D " + buildName(prefix, "P_LUWIDSEQ") +
                "        656    657I 0                                      " +
                "* LUWID seq num");
            code.addElement("      * The following information is available only when a protected conversation");
            code.addElement("      * is started on a remote system.  (U_ stands for unprotected)");
            // The U_ group mirrors the P_ group field for field, 27 positions later: 658 to 684
            // against 631 to 657.
            addSpec(code,
                "     D " + buildName(prefix, "U_LUWIDLN") +
                "        658    658                                         " +
                "* LUWID fld len");
            addSpec(code,
                "     D " + buildName(prefix, "U_LUNAMELN") +
                "        659    659                                         " +
                "* LU-NAME len");
            addSpec(code,
                "     D " + buildName(prefix, "U_LUNAME") +
                "        660    676                                         " +
                "* LU-NAME");
            addSpec(code,
                "     D " + buildName(prefix, "U_LUWIDIN") +
                "        677    682                                         " +
                "* LUWID instance");
            addSpec(code,
                "     D " + buildName(prefix, "U_LUWIDSEQ") +
                "        683    684I 0                                      " +
                "* LUWID seq num");
        }
        // Added after whichever branch ran, so the next block placed in the same Vector starts
        // after an empty line.
        code.addElement("");

    }

    /**
     * Adds nothing, so this page contributes no lines to the comments Vector.
     */
    public void genComments(Vector comments)
    {

    }

    /**
     * Nothing is refreshed when the page gains focus. The layout chosen in the constructor stays
     * for the life of the page.
     */
    public void givenFocus()
    {

    }

}
