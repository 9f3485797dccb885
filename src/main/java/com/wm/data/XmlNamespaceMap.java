package com.wm.data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A Map that relates namespace prefixes with namespace strings.
 * 
 *
 */
public class XmlNamespaceMap extends HashMap<String, String> {
	private static final long serialVersionUID = 1L;
	/**
	 * Generated prefixes are prefix + count, e.g. "ns1", "ns2". count only grows, so removeValue
	 * never makes a number free for reuse.
	 */
	String prefix;
	int count = 0;
	
	public XmlNamespaceMap(String prefixBase) {
		super();
		this.prefix = prefixBase;
	}
	
	public XmlNamespaceMap() {
		super();
		this.prefix = "ns";
	}

	/**
	 * Get the key that relates a namespace string to a prefix.
	 * @param namespace The namespace string for which you want a prefix.
	 * @return The prefix for the namespace.  If the namespace was not
	 * already mapped, the map is updated with a new prefix declaration
	 * and the prefix is returned.
	 */
	public String getKey(String namespace) {
		Iterator<Map.Entry<String, String>> i = entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry<String, String> e = i.next();
			String value = e.getValue();
			String key = e.getKey();
			if (value.equals(namespace))
				return key;
		}
		return putValue(namespace);
	}
	
	/**
	 * Get the prefix given a namespace.
	 * @param namespace The namespace string for which you want a prefix.
	 * @return The prefix for the namespace.  If the namespace was not already mapped,
	 * then null is returned.
	 */
	public String getDecalredKey(String namespace) {
		Iterator<Map.Entry<String, String>> i = entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry<String, String> e = i.next();
			String value = e.getValue();
			String key = e.getKey();
			if (value.equals(namespace))
				return key;
		}
		return null;
	}
	
	/**
	 * Put a prefix-Namespace mapping into the map.
	 * Neither the prefix nor the namespace may be null, empty or already mapped.
	 * @param prefix The prefix
	 * @param namespace The namespace associated with prefix
	 * @return The result of the underlying map put.
	 */
	@Override
	public String put(String prefix, String namespace) {
		if (prefix == null || prefix.isEmpty() || containsKey(prefix)) {
			throw new IllegalArgumentException(String.valueOf(prefix));
		} else if (namespace == null || namespace.isEmpty() || containsValue(namespace)) {
			throw new IllegalArgumentException(String.valueOf(namespace));			
		} else {
			return super.put(prefix, namespace);
		}
	}
	
	@Override
	public void putAll(Map<? extends String, ? extends String> map) {
		// Every key and value is checked before super.putAll, so a clash adds nothing.
		if (!(map instanceof XmlNamespaceMap)) {
			throw new IllegalArgumentException(map.toString());			
		}
		
		XmlNamespaceMap xmap = (XmlNamespaceMap) map;
		
		for (String s : xmap.values()) {
			if (containsValue(s)) {
				throw new IllegalArgumentException(s);			
			}			
		}

		for (String s : xmap.keySet()) {
			if (containsKey(s)) {
				throw new IllegalArgumentException(s);			
			}			
		}

		super.putAll(map);
	}

	/**
	 * Put a namespace string into the map under a newly generated prefix.
	 * The namespace must not be null, empty or already mapped.
	 * @param namespace The namespace string
	 * @return The prefix generated for the namespace.
	 */
	public String putValue(String namespace) {
		if (namespace == null || namespace.isEmpty() || containsValue(namespace)) {
			throw new IllegalArgumentException(String.valueOf(namespace));			
		} else {
			// A generated key already added by an explicit put is skipped.
			String key;
			do {
				key = prefix + ++count;
			} while (containsKey(key));
			put(key, namespace);
			return key;
		}
	}

	/**
	 * Remove a namespace string from the map.
	 * @param namespace The namespace string
	 * @return The prefix associated with namespace or null if the
	 * namespace string was not in the map.
	 */
	public String removeValue(String namespace) {
		Iterator<Map.Entry<String, String>> i = entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry<String, String> e = i.next();
			String value = e.getValue();
			String key = e.getKey();
			if (value.equals(namespace)) {
				i.remove();
				return key;
			}
		}
		return null;
	}
	
	/**
	 * Create a map from space separated value pairs.
	 * @param pairs Each prefix is separated from its namespace by a space
	 * and prefixes and namespaces are separated by spaces.
	 * @return The namespace mapping.
	 */
	public static XmlNamespaceMap createFromPairs(String pairs) {
		if (pairs == null || pairs.trim().isEmpty()) {
			return new XmlNamespaceMap();
		} else {
			// Splits on single spaces, so "a  b" gives ["a", "", "b"], an odd count that throws.
			// Duplicates throw from put.
			String[] items = pairs.split(" ");
			if (items.length % 2 != 0) {
				throw new IllegalArgumentException();
			} else {
				XmlNamespaceMap map = new XmlNamespaceMap();
				
				for (int i = 0; i < items.length; i += 2) {
					map.put(items[i], items[i + 1]);
				}
				
				return map;
			}
		}
	}
	
	/**
	 * Get as string in the format of space delimited pairs.
	 * @return The names and namespaces separated by a single
	 * space delimiting pairs.
	 */
	public String getAsPairs() {
		// Pair order follows HashMap iteration, not insertion. The output can be read back by
		// createFromPairs when no prefix or namespace contains a space.
		String pairs = "";
		Iterator<Map.Entry<String, String>> i = entrySet().iterator();
		boolean notFirst = false;
		while (i.hasNext()) {
			Map.Entry<String, String> e = i.next();
			String value = e.getValue();
			String key = e.getKey();
			if (notFirst) {
				pairs += " ";
			} else {
				notFirst = true;
			}
			pairs += key + " " + value;
		}
		
		return pairs;
	}
	
	/**
	 * Get as namespace declaration string.
	 * @return The map in the form of a namespace 
	 * declaration string.
	 */
	public String getAsDeclaration() {
		// An empty map gives "". Otherwise the pairs are wrapped, e.g. ":{ns1 urn:a}".
		String pairs = getAsPairs();
		if (!pairs.isEmpty()) {
			pairs = ":{" + pairs + "}";
		}
		return pairs;
	}
}
