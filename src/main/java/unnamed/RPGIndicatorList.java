package unnamed;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Singly linked list of indicators kept in ascending String order, one node per distinct
 * indicator. Each node's data is a space-separated list of line numbers in ascending numeric
 * order.
 */
public class RPGIndicatorList {
//**********************************************************/
//* Fields needed to keep track of the list               **/
//**********************************************************/
   private RPGIndicatorNode head;     // head of the list
   private RPGIndicatorNode tail;     // tail of the list
   /**
    * The cursor is also moved by add, so resetCursor must be called before walking the list after
    * any add.
    */
   private RPGIndicatorNode cur = null;   // place in current iteration
   private int len;     // num of elements currently in the list

//*** Linked List RPGIndicatorNode ***/
	public class RPGIndicatorNode {
		public String ind;  // String treated as an indicator
		public String data; // String of the line numbers of indicator
		public RPGIndicatorNode next; // next RPGIndicatorNode in the list
		//**********************************************************/
		//* Initializing constructor                             **/
		//**********************************************************/
		public RPGIndicatorNode(String ind, String data) {
			this.ind = ind;
			this.data = data;
			this.next = null;
		}
	}

//**********************************************************/
//* Constructor initializes an empty list                **/
//**********************************************************/
   public RPGIndicatorList() {
      head = tail = null;
      len = 0;
   }

//**********************************************************/
//* Arrange the indicators in a sorted manner, if found    */
//* add line number to the previously existing instance    */
//* of the indicator                                       */
//*                                                        */
//* @param ind the indicator                               **/
//* @param data the line number the indicator is on       **/
//**********************************************************/
	public void add(String ind, String data) {
	     if ( head == null ) {
	    	cur = head = tail = new RPGIndicatorNode(ind,data);
			len++;
	     } else {
	    	// A new smallest or largest indicator is linked at that end without walking the list.
	    	if( ind.compareTo( head.ind ) < 0 ) {
				cur = new RPGIndicatorNode(ind, data);
				cur.next = head;
				head = cur;
		   		len++;
	    	} else if( ind.compareTo( tail.ind ) > 0 ) {
				cur = new RPGIndicatorNode(ind, data);
		   		tail.next = cur;
		   		tail = cur;
		   		len++;
	    	} else {
				cur = head;
				RPGIndicatorNode prev = cur; 
				// Stops at the first node not less than ind, or at the last node, with prev one
				// node behind.
				while( cur.next != null && ind.compareTo( cur.ind ) > 0 ) {
		   			prev = cur;
		   			cur = cur.next;
				}
				// An exact match makes prev the matching node, so the test below merges instead of
				// inserting. This also covers a match at head, where the loop never moves.
				if( ind.compareTo( cur.ind ) == 0 ) {
					prev = cur;
				}
				if( ind.compareTo( prev.ind ) == 0 ) {
					String temp = prev.data;
					// A line number already present is not added again.
					if ( temp.indexOf( data ) == -1 ) {
						StringTokenizer st = new StringTokenizer( temp );
						boolean spotFound = false;
						while( !spotFound && st.hasMoreTokens() ) {
							String token = st.nextToken();
							// Keeps numeric order: adding 7 to "3 10" gives "3 7 10", and adding
							// 12 gives "3 10 12". data and every token must parse as int, or
							// NumberFormatException is thrown.
							if( Integer.parseInt( data ) < Integer.parseInt( token ) ) {
								int index = temp.indexOf( token );
								temp = temp.substring( 0, index ) + data + " " + temp.substring( index );
								spotFound = true;
							}
						}
						if( !spotFound ) {
							temp = temp + " " + data;
						}
						prev.data = temp;
					}
				} else {
				    // ind falls strictly between prev and cur, so the new node is spliced in
				    // between them.
				    prev.next = new RPGIndicatorNode(ind, data);
				    prev.next.next = cur;
				    len++;
				}
	    	}
	     }
	}
//**********************************************************/
//* Return the line numbers String located at the current**/
//* position of the cursor in the list                    **/
//*                                                      **/
//* @return the line numbers of the indicator            **/
//**********************************************************/
	public String currentElementData() {
	    // Throws when the list is empty or the cursor has run past the tail.
	    if (cur==null)  
		    throw new NoSuchElementException();
	    return cur.data;
	}

//**********************************************************/
//* 	Return the indicator found at the position of the  **/
//* cursor in the list                                   **/
//* @return the indicator                                **/
//**********************************************************/
	public String currentElementIndicator() {
	    if (cur==null)  
		    throw new NoSuchElementException();
	    return cur.ind;
	}

//**********************************************************/
//* Returns true if the list has more elements, false    **/
//* otherwise                                            **/
//*                                                      **/
//* @return true if the list has more elements, and false **/
//*         otherwise                                    **/
//**********************************************************/
	public boolean hasMoreElements() {
	    return (cur!=null);
	}

//**********************************************************/
//* Moves the cursor to the next element of the list     **/
//**********************************************************/
	public void nextElement() {
	    // Precondition: hasMoreElements() is true, otherwise this throws NullPointerException.
	    cur = cur.next;
	}

//**********************************************************/
//* Resets the position of the cursor to the head of the **/
//* list                                                 **/
//**********************************************************/
	public void resetCursor() {
	    cur = head;
	}

//**********************************************************/
//* Returns the number of elements in the list           **/
//*                                                      **/
//* @return the length of the list                       **/
//**********************************************************/
	public int size() {
	    return len;
	}
}
