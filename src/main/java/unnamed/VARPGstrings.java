/*
 * Maps string keys to Portuguese user-interface text (titles, button and tab text, labels,
 * tooltips and error messages) for lookup through the standard resource bundle API, and adds a
 * command-line main that inspects the same table. The first argument picks one of three modes:
 * word statistics only, a duplicate-key check, or a search of the named source files for each key.
 * Every mode walks the contents array once, row by row, and prints the same word totals at the
 * end.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ListResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

public class VARPGstrings extends ListResourceBundle
{
   /**
    * Each row is a {key, value} pair; main casts both columns to String, so every entry here must
    * stay a String.
    */
   private static final Object[][] contents = {

           // String list

               /* Titles */
               { "TITLE_SG_VARPG",              "VisualAge RPG Project SmartGuide"                        },

               /* Buttons */
               { "BUTTON_CANCEL",               "Cancelar"                                                },
               { "BUTTON_OK",                   "OK"                                                      },

               /* Tabs */
               { "TAB_PAGE1",                   "Projeto"                                                 },

               /* Labels */
               { "LABEL_EXE_RB",                "Executável"                                              },
               { "LABEL_DLL_RB",                "Biblioteca"                                              },
               { "LABEL_PROJECT_TYPE",          "Escolha o tipo de projeto não-visual"                    },
               { "LABEL_PROJECT_NAME",          "Nome do projeto: "                                       },
               { "LABEL_PROJECT_CMT",           "Descrição do projeto: "                                  },
               { "LABEL_AUTHOR_NAME",           "Autor: "                                                 },
                                          
               /* Tooltips */             
               { "TIP_EXE_RB",                  "Resultará em uma execução executável a partir da linha de comandos" },
               { "TIP_DLL_RB",                  "Resultará em uma biblioteca reutilizável de procedimentos"         },
               { "TIP_PROJECT_NAME",            "Nome para o resultado executável ou para a biblioteca"   },
               { "TIP_PROJECT_CMT",             "Breve descrição do projeto (opcional)"                   },
               { "TIP_AUTHOR_NAME",             "Autor do projeto (opcional)"                             },

               /* Error messages */              
               { "MSG_FILE_NOTFOUND",           "Erro: arquivo &1 não encontrado"                         },
               { "MSG_NAME_TOOLONG",            "Erro: Nomes de projeto VARPG são limitados a oito caracteres" },
               { "MSG_NO_NAME",                 "Erro: nome exigido"                                      },
               { "MSG_BLANK_IN_NAME",           "Erro: o nome contém um espaço em branco"                 },
               { "MSG_NAME_START",              "Erro: o nome começa com um número"                      }

       }; // end of String list

   /**
    * Returns the contents of this ResourceBundle.
    * @return Object[][]
    */
   public Object[][] getContents()
   {
      // The array itself is handed out, not a copy, and main reads the same array directly.
      return contents;
   }

   public static void main( String[] argStr )
   {
      boolean checkDup = false, checkUsage = false;
      // Only argStr[0] selects the mode, compared without regard to case; since each test matches
      // the whole string, "check" and "checkUsage" can never both be set.
      if ( argStr.length > 0 && argStr[0].equalsIgnoreCase("check"))
         checkDup = true;
      if ( argStr.length > 0 && argStr[0].equalsIgnoreCase("checkUsage"))
      {
         // checkUsage needs at least one file name after the mode word; with none, main prints the
         // syntax and stops before reading anything.
         if (argStr.length < 2)
         {
            System.out.println("Syntax: java VARPGstring checkUsage *.java --- look for unused msgs in given file mask"); return;
         }
         else
            checkUsage = true;
      }
         
      int nIters = contents.length;
      System.out.println("Welcome to class VARPGstrings");
      System.out.println(" Syntax: java VARPGstring --- print MRI statistics");
      System.out.println(" Syntax: java VARPGstring check --- check for duplicate strings");
      System.out.println(" Syntax: java VARPGstring checkUsage *.java --- look for unused msgs in given file mask");
      if (checkDup) 
         System.out.println("Request: check for duplicates");
      else if (checkUsage) 
         System.out.println("Request: check for unused messages");
      else
         System.out.println("Request: print MRI statistics");
      if (checkUsage)
         System.out.println("Number of files to search: " + (argStr.length-1));
      
      String str;
      String list = null;
      StringTokenizer tok = null;
      int nRow = 0;
      int nWords = 0;
      int maxWords = 0;
      // Holds the keys seen so far; it is used only in duplicate-check mode.
      Vector strings = new Vector();
      boolean okDups = true;
      if ((checkDup==false)&&(checkUsage==false))
         System.out.println("Counting...");
      else
         System.out.println("Checking...");
      int nErrors = 0;
      for ( int i = 0; i < nIters; i++)
      {
         nRow++;
         // Words are whitespace-separated tokens of the value, so "Nome do projeto: " counts 3 and
         // "Autor: " counts 1.
         list = (String) contents[i][1];
         tok = new StringTokenizer( list );
         int nTokens = tok.countTokens();
         nWords += nTokens;
         if (nTokens > maxWords)
            maxWords = nTokens;
         if ( checkDup )
         {
            boolean found = false;
            str = (String) contents[i][0];
            // Linear scan over earlier keys; the first occurrence is kept and each later repeat is
            // reported on its own line.
            for (int j = 0; ((j < strings.size())&&(!found)); j++)
            {
               
               if (((String)strings.elementAt(j)).equals(str)) found = true;
            }
            if (found)
            {
               System.out.println("Error! Duplicates for " + str);
               okDups = false;
            }
            else
            {
               strings.addElement(str);
            }
         }
         else if (checkUsage)
         {
            boolean endPrematurely = false;
            int succCount = 0;
            str = (String) contents[i][0];
            String s = null;
            File      f = null;
            BufferedReader rLine = null;
            for (int j = 1; j < argStr.length; j++)
            {
               // Skipping the bundle's own source keeps every key from being found in its own
               // definition.
               if (!argStr[j].equals("VARPGstrings.java"))
               {
                  // Each name is resolved against the working directory given by the user.dir
                  // property.
                  f = new File(System.getProperty("user.dir"),argStr[j]);
                  try
                  {
                     rLine = new BufferedReader( new InputStreamReader(new FileInputStream(f)));
                     endPrematurely = false;
                     while (!endPrematurely)
                     {
                        s = rLine.readLine();
                        if (s != null)
                        {
                           // This is a plain substring match, so a key counts as used if it
                           // appears inside a longer key, e.g. "MSG_NAME" would match a line
                           // holding "MSG_NAME_START".
                           if (s.indexOf(str) >= 0)
                           {
                              // Reading a file stops at its first hit, so succCount counts files
                              // that contain the key, not occurrences.
                              endPrematurely = true;
                              succCount++;
                           }
                        }
                        else
                           endPrematurely = true;
                     }
                     rLine.close(); rLine = null;
                  }
                  catch (IOException e)
                  { System.out.println("Error reading " + f.getAbsolutePath());}
               }
            }
            // A key counts as unused only when none of the searched files contains it.
            if (succCount==0)
            {
               System.out.println("Não encontrado: " + str); nErrors++;
            }
         }
      }
      System.out.println( );
      System.out.println( "Total lines    : " + nRow );
      System.out.println( "Total words    : " + nWords );
      System.out.println( "Most words/line: " + maxWords );
      // Integer division truncates: 5 rows with 12 words print an average of 2.
      System.out.println( "Avg words/line : " + (nWords/nRow) );
      if (checkDup)
      {
         // The all-clear line is printed only when no repeat was found; otherwise the error lines
         // above stand alone.
         if (okDups)
            System.out.println("OK, all entries uniquely keyed");
      }
      if (checkUsage)
      {
         System.out.println("Keys not used  : " + nErrors);
      }
   }
}
