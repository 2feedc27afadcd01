/*
 * Plain holder for one PTF row: its number, product, APAR and an installed flag, set by the
 * constructor and read through public fields.
 */
package unnamed;

public class PTFItem {
  public String number;
  public String product;
  public String apar;
  public boolean installed;
  
  public PTFItem(String number, String product, String apar, boolean installed) {
    this.number = number;
    this.product = product;
    this.apar = apar;
    this.installed = installed;
  }
}
