/*
 * Orders ShareItemInfo items by size, largest first, then by id, smallest first; sizes 5 and 3 put
 * 5 first, and equal sizes with ids 2 and 7 put 2 first.
 */
package app.core;

import java.util.Comparator;

final class RecencyComparator implements Comparator {

	@Override
	public final int compare(Object lhs, Object rhs) {
		
		ShareItemInfo obj1 = (ShareItemInfo) lhs;
		ShareItemInfo obj2 = (ShareItemInfo) rhs;
		
		if(obj2.getSize() > obj1.getSize())
			return 1;
		
		if(obj2.getSize() < obj1.getSize())
			return -1;
		
		if(obj1.getId() > obj2.getId())
			return 1;
		
		if(obj1.getId() < obj2.getId())
			return -1;
		
		return 0;
	}
	
	private MediaQuery owner;

	RecencyComparator(MediaQuery teammatesQuery) {
		this.owner = teammatesQuery;
	}

}
