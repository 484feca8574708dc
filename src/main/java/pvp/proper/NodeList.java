package pvp.proper;

/**
 * Insertion happens only at the head, so every list is newest-first and nothing stops duplicate
 * keys.
 */
public class NodeList
{
	protected Node head = null;
	
	public Node push(Object o, int n)
	{
		return (head = new Node(o, n, head));
	}
	
	public void clear()
	{
		head = null;
	}
	
	/**
	 * Returns the first matching node, which is the newest.
	 */
	public Node findByKey(int key)
	{
		Node current = head;
		
		while (current != null)
		{
			// is this our entry?
			if (current.key == key)
			{
				return current;
			}
			
			// move on
			current = current.next;
		}
		
		// somethings up, didn't find anything
		return null;
	}
	
	/**
	 * Removes only the first matching node; any older duplicates stay.
	 */
	public void removeByKey(int key)
	{
		Node previous = head, current = head;
		
		while (current != null)
		{
			// is this the entity we have been looking for?
			if (current.key == key)
			{
				// skip the head, and subject node is gone w/ GC
				if (current == head)
				{
					head = head.next;
				}
				
				// we architected the removal, now reroute pointers
				else
				{
					previous.next = current.next;
				}
				
				// Mission: Complete
				return;
			}
			
			// keep looking hard
			previous = current;
			current = current.next;
		}
		
		// entity not found, sorry ~
	}
}
