/*
 * Linked list cell holding a value, an int search key, and the next cell.
 */
package pvp.proper;

public class Node
{
	public Object value;
	public Node next;
	public int key;
	
	public Node(Object o, int k, Node n)
	{
		this.value = o;
		this.next = n;
		this.key = k;
	}
}
