package unnamed;

public class RPGDSpecSGDtaPage extends RPGDSpecSGDSPage {

	public RPGDSpecSGDtaPage(RPGDSpecSG target, int specType) {
		super(target, specType);
	}

	protected String getSpec() {
		return new String("     D                UDS                  ");
	}


}
