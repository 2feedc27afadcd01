/*
 * Holds one D-spec keyword's name, type code, array and VARPG flags, parameter count and
 * description, all set once by the constructor.
 */
package unnamed;

public final class RPGDSpecKeyword {
 public String  name;
 public int     types;
 public boolean array;
 public boolean varpg;
 public int     parms;
 public String  desc;

 public RPGDSpecKeyword(String name,   int types, boolean array,
                        boolean varpg, int parms,  String desc) {
  this.name  = name;
  this.types = types;
  this.array = array;
  this.varpg = varpg;
  this.parms = parms;
  this.desc  = desc;
 }
}
