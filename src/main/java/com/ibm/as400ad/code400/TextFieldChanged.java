package com.ibm.as400ad.code400;

import java.awt.TextField;

/**
* This class is used as the call back interface used when a 
* TextField value changes. It is similar to the ActionListener 
* interface, but it is called only when the value of the text
* field actually changes, rather than upon an Enter keystroke.<br><br>
**/

public interface TextFieldChanged
 
{

/***********************************************************************
** Called when a TextField object value has changed. Receives a 
** TextField object reference indicating which field's value changed.
***********************************************************************/

public void textFieldChanged(TextField tf);


} // TextFieldChanged
