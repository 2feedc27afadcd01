/*
 * Static helpers that fill a JComboBox from a properties file and write its items back to one. The
 * loaders add entries from the file, and the savers build a Properties object from the box's items
 * before storing it with a caption comment. Every file method reports failure by returning the
 * exception's message, and returns null on success. saveChoices with a flag and saveMethods merge
 * into the existing file unless zeroFile is true.
 */
package com.ibm.as400ad.code400;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JComboBox;

/**
  A JCombo is a small collection of static methods, closely allied to
  JComboBox, which standardize the manipulation of a combo box with data in it. 
*/
public class JCombo {

  /**
   * Adds every property value to the box. Properties enumerates keys in hash order, so items need
   * not appear in file order.
   */
  public static String loadChoices(JComboBox combo,
    String dirName, String fileName) {
      
   Properties prop= new Properties();
   Enumeration keys;
   String key;
   String returnMessage= null;
       
   try {
     File inFile= new File(dirName, fileName);
     prop.load(new FileInputStream(inFile));
     keys= prop.propertyNames();
     while (keys.hasMoreElements()) {
      key= (String) keys.nextElement();
      combo.addItem(prop.getProperty(key));
     }
   } catch (Exception e) {
     returnMessage= e.getMessage();
   }
      
   return returnMessage;
  }


  /**
   * Adds the keys, not the values, whose value equals matchValue exactly. This is the reverse
   * lookup of the map that the merging saveChoices writes.
   */
  public static String loadChoices(JComboBox combo,
    String dirName, String fileName, String matchValue) {
   Properties prop= new Properties();
   Enumeration keys;
   String key;
   String returnMessage= null;
       
   try {
     File inFile= new File(dirName, fileName);
     prop.load(new FileInputStream(inFile));
     keys= prop.propertyNames();
     while (keys.hasMoreElements()) {
      key= (String) keys.nextElement();
      if (prop.getProperty(key).equals(matchValue)) {
        combo.addItem(key);
      }
     }
   } catch (Exception e) {
     returnMessage= e.getMessage();
   }
      
   return returnMessage;
  }
 
  
  public static String saveChoices(JComboBox combo,
    String dirName, String fileName, String fileCaption) {
   Properties prop= new Properties();
   String returnMessage= null;
       
   int itemCount= combo.getItemCount();
   for (int i=0; i<itemCount; i++) {
     // Keys are numbered from zero. A box holding "a" and "b" yields ITEM0=a and ITEM1=b.
     prop.put("ITEM"+i, combo.getItemAt(i));
   }

   File outFile= new File(dirName, fileName);
   try {
     prop.store(new FileOutputStream(outFile), fileCaption);
   } catch (IOException e) {
     returnMessage= e.getMessage();
     System.out.println(returnMessage);
   }
   
   return returnMessage;
  }

  
  public static String saveChoices(JComboBox combo, boolean zeroFile,
    String dirName, String fileName, String fileCaption, String newFileValue) {
   Properties prop= new Properties();
   String returnMessage= null;
   
   File outFile= new File(dirName, fileName);
   // A missing or unreadable file is ignored, so the store below then writes only this box's
   // items.
   if (!zeroFile) {
    try {
     prop.load(new FileInputStream(outFile));
    } catch (Exception e) {
     // generic (there are several things that could go wrong)
    }
   }
       
   String key;
   int idx;
   int itemCount= combo.getItemCount();
   for (int i=0; i<itemCount; i++) {
    key= (String) combo.getItemAt(i);
    // The key is cut at the first '(', so "open(String)" becomes "open". An index of 0 keeps the
    // whole text as the key.
    idx= key.indexOf('(');
    if (idx > 0) {
    	key= key.substring(0, idx);
    }
    // Every item maps to the same newFileValue. An earlier value for that key is overwritten.
    prop.put(key, newFileValue);
   }

   
   try {
     prop.store(new FileOutputStream(outFile), fileCaption);
   } catch (IOException e) {
     returnMessage= e.getMessage();   
   }
   
   return returnMessage;
  }

  
  public static void saveMethod(Properties prop,
   String packageName, String method) {
     
   String key= method;
   int idx= key.indexOf('(');
   if (idx > 0) {
   	key= key.substring(0, idx);
   }
   // An existing key is kept. With packageName "pkg", the method "run()" is stored as
   // run=pkg.run() only if "run" is absent.
   if (prop.getProperty(key) == null) {
    prop.put(key, packageName+"."+method);
   }
   
  } // saveMethod
  
  
  // save methods to the .DAT file
  
  public static String saveMethods(JComboBox combo, boolean zeroFile,
    String dirName, String fileName, String fileCaption, String packageName) {
      
   Properties prop= new Properties();
   String returnMessage= null;
   
   File outFile= new File(dirName, fileName);
   if (!zeroFile) {
    try {
     prop.load(new FileInputStream(outFile));
    } catch (Exception e) {
     // generic (there are several things that could go wrong)
    }
   }
       
   String method;
   int itemCount= combo.getItemCount();
   for (int i=0; i<itemCount; i++) {
     method= (String) combo.getItemAt(i);
     saveMethod(prop, packageName, method);
   }
   
   try {
     prop.store(new FileOutputStream(outFile), fileCaption);
   } catch (IOException e) {
     returnMessage= e.getMessage();
     System.out.println("exception saving methods dat file: '"+returnMessage+"'");
   }
   
   return returnMessage;
  }
  
  
  public static int searchComboBox(JComboBox cbox, String key, boolean ignoreCase) {
   boolean found;
   int i;
   int n= cbox.getItemCount();
   int result= -1;
   String value= null;
   
   found= false;
   // The found test in the loop condition stops the scan at the first match. The result is that
   // index, or -1 if no item matches.
   for (i=0; i<n && !found; i++) {
    value= (String) cbox.getItemAt(i);
    if (ignoreCase) {
      found= value.equalsIgnoreCase(key);
    } else {
      found= value.equals(key);
    }
    if (found) result= i;
   }
    
   return result;
  }

}
