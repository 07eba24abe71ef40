package com.seldezo.network;

import com.seldezo.util.Compare;

public class RoutedItem {

	public RoutedItem(Subscription subscription, String title, String label) {
		this.subscription = subscription;
		this.title = title;
		this.label = label;
	}
	
	protected Subscription subscription;
	
	protected String title;
	
	protected String label;
	
	protected static Compare comparator = new Compare() {
		@Override
		public int compare(Object lhs, Object rhs) {
			String l = lhs != null ? ((lhs instanceof RoutedItem) ? ((RoutedItem)lhs).title : (lhs instanceof String ? (String)lhs : null)) : null;
			String r = rhs != null ? ((rhs instanceof RoutedItem) ? ((RoutedItem)rhs).title : (rhs instanceof String ? (String)rhs : null)) : null;
			
			if (l == r)
				return 0;
			
			if ((l == null) || (r == null))
				return (l == null) ? -1 : 1;
			
			return l.compareTo(r);
		}
	};
	
	public static Compare getComparator() {
		return comparator;
	}
	
	public boolean matchesTitle(String value) {
		return ((value != null) && (title != null)) ? title.equalsIgnoreCase(value) : false;
	}
	
	public boolean matchesLabel(String value) {
		return ((value != null) && (label != null)) ? label.equalsIgnoreCase(value) : false;
	}
	
	public void setSubscription(Subscription value) {
		subscription = value;
	}
	
}
