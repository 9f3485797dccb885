package com.wm.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import com.wm.data.util.XmlDataUtil;

/**
 * The XmlDataCursor over one level of an XmlData document. The entries of the level are its keys
 * that are content-tag full names; the meta keys in META are skipped. Made on an element value
 * holding *attributes beside one content group, the cursor works on that group. The position is
 * an index into the level's key list, -1 for home. An index argument i >= 0 names item i of the
 * current value; none, or -1, names the whole value.
 */
public class XmlDataCursorImpl implements XmlDataCursor {

	static final Set<String> META = Set.of("*attributes", "*simple", "*namespace", "*instance", "*ncName",
			"*content");

	private final IDataImpl data;
	private int pos = -1;
	private boolean recast;

	public XmlDataCursorImpl(IData root) {
		Object c = content(root);
		data = (IDataImpl) (c instanceof IData ? c : root);
	}

	private XmlDataCursorImpl(IDataImpl data, int pos, boolean recast) {
		this.data = data;
		this.pos = pos;
		this.recast = recast;
	}

	/** The *simple string, or the content group when *attributes stands beside it, else d itself. */
	private static Object content(IData d) {
		IDataImpl m = (IDataImpl) d;
		String k = XmlData.getContentKey(d);
		if (k == null || !(k.equals("*simple") || m.keys.contains("*attributes")))
			return d;
		return m.values.get(m.keys.indexOf(k));
	}

	// === position

	/** The index of the first entry from 'from' on in direction 'step' whose key is name (any when null), or -1. */
	private int find(int from, int step, String name) {
		for (int i = from; i >= 0 && i < data.keys.size(); i += step) {
			String k = data.keys.get(i);
			if (!META.contains(k) && (name == null || name.equals(k)))
				return i;
		}
		return -1;
	}

	/** Moves to i unless it is -1; a failed move leaves the cursor where it was. */
	private boolean moveTo(int i) {
		if (i >= 0)
			pos = i;
		return i >= 0;
	}

	public boolean first() {
		return moveTo(find(0, 1, null));
	}

	public boolean first(XmlDataContentTag item) {
		return moveTo(find(0, 1, item.getFullName()));
	}

	public boolean next() {
		return moveTo(find(pos + 1, 1, null));
	}

	public boolean next(XmlDataContentTag item) {
		return moveTo(find(pos + 1, 1, item.getFullName()));
	}

	public boolean last() {
		return moveTo(find(data.keys.size() - 1, -1, null));
	}

	public boolean last(XmlDataContentTag item) {
		return moveTo(find(data.keys.size() - 1, -1, item.getFullName()));
	}

	public boolean previous() {
		return pos >= 0 && moveTo(find(pos - 1, -1, null));
	}

	public boolean previous(XmlDataContentTag item) {
		return pos >= 0 && moveTo(find(pos - 1, -1, item.getFullName()));
	}

	public void home() {
		pos = -1;
	}

	public boolean isHome() {
		return pos < 0;
	}

	public void destroy() {
		pos = -1;
	}

	public XmlDataCursor copyCursor() {
		return new XmlDataCursorImpl(data, pos, recast);
	}

	public XmlDataCursor newCursor(IData scope) {
		XmlDataCursorImpl c = new XmlDataCursorImpl(scope);
		c.recast = recast;
		return c;
	}

	public boolean isRecast() {
		return recast;
	}

	public void recast(boolean flag) {
		recast = flag;
	}

	// === the current entry

	/** The whole value of the current entry; UnpositionedCursor when home. */
	private Object whole() {
		if (pos < 0)
			throw new XmlDataException.UnpositionedCursor();
		return data.values.get(pos);
	}

	public XmlDataContentTag getTag() {
		whole();
		return (XmlDataContentTag) XmlDataTag.createInstanceFromFullName(data.keys.get(pos), true);
	}

	public XmlDataContentTag getKey() {
		return getTag();
	}

	public void setTag(XmlDataContentTag item) {
		whole();
		data.keys.set(pos, item.getFullName());
	}

	public void setKey(XmlDataContentTag key) {
		setTag(key);
	}

	public Object getObject() {
		return whole();
	}

	public void setObject(Object object) {
		put(object);
	}

	public boolean isAny() {
		return pos >= 0 && getTag().isAny();
	}

	public boolean isGroup() {
		return pos >= 0 && getTag().isGroup();
	}

	public boolean isSubstitution() {
		return pos >= 0 && getTag().isSubstitution();
	}

	public boolean isRepeating() {
		return pos >= 0 && whole() instanceof Object[];
	}

	public int count(int... parentIndexes) {
		return whole() instanceof Object[] a ? a.length : 1;
	}

	// === items

	/** The item index asked for, -1 for the whole value; IndexOutOfRange past the end or below -1. */
	private int ix(int... index) {
		int i = index == null || index.length == 0 ? -1 : index[0];
		if (i < -1 || i >= count())
			throw new XmlDataException.IndexOutOfRange(i);
		return i;
	}

	/** Resolves index to the item, or the whole value. */
	private Object item(int... index) {
		int i = ix(index);
		return i >= 0 && whole() instanceof Object[] a ? a[i] : whole();
	}

	/** Writes value back as the item at index, or as the whole value. */
	private void put(Object value, int... index) {
		int i = ix(index);
		if (i >= 0 && whole() instanceof Object[] a) {
			a = widen(a, value);
			a[i] = value;
			data.values.set(pos, a);
		} else {
			data.values.set(pos, value);
		}
	}

	/** a, or a copy typed Object[] when it cannot hold v (e.g. an IData into a String[]). */
	private static Object[] widen(Object[] a, Object v) {
		return v == null || a.getClass().getComponentType().isInstance(v) ? a
				: Arrays.copyOf(a, a.length, Object[].class);
	}

	/** Adds value as item 'at' (0..count), turning a single item into a repeating value. */
	private void addItem(Object value, int at) {
		Object v = whole();
		Object[] a = v instanceof Object[] o ? o : (Object[]) XmlData.makeRepeating(v);
		Object[] b = widen(Arrays.copyOf(a, a.length + 1), value);
		System.arraycopy(b, at, b, at + 1, a.length - at);
		b[at] = value;
		data.values.set(pos, b);
	}

	/** The any or substitution wrapper at index, or null when the entry is neither. */
	private IData wrapper(int... index) {
		Object it = item(index);
		if (!isAny() && !isSubstitution())
			return null;
		if (it instanceof Object[])
			throw new XmlDataException.IndexRequired();
		if (!(it instanceof IData))
			throw new XmlDataException.FormatError();
		return (IData) it;
	}

	/** An item's value: the element value inside an any or substitution wrapper, else the item. */
	private Object unwrap(Object it) {
		if (it instanceof Object[] a && (isAny() || isSubstitution()))
			return Arrays.stream(a).map(this::unwrap).toArray();
		if (!(it instanceof IData))
			return it;
		return isAny() ? XmlData.getAnyValue((IData) it)
				: isSubstitution() ? XmlData.getSubstitutionValue((IData) it) : it;
	}

	private static XmlDataElementTag element(XmlDataContentTag tag) {
		if (!(tag instanceof XmlDataElementTag))
			throw new XmlDataException.TagConflict(tag.getFullName());
		return (XmlDataElementTag) tag;
	}

	public Object get(int... index) {
		return item(index);
	}

	public void set(Object newValue, int... index) {
		put(newValue, index);
	}

	public Object getValue(int... index) {
		return unwrap(item(index));
	}

	public void setValue(Object value, int... index) {
		IData w = wrapper(index);
		if (w == null)
			put(value, index);
		else if (isAny())
			XmlData.setAnyValue(w, value);
		else
			XmlData.setSubstitutionValue(w, value);
	}

	public Object getContent(int... index) {
		Object it = item(index);
		return it instanceof IData d ? content(d) : it;
	}

	public void setContent(Object value, int... index) {
		put(value, index);
	}

	public XmlDataContentTag getAnyTag(int... index) {
		IData w = wrapper(index);
		return isAny() ? XmlData.getAnyKey(w) : null;
	}

	/** The element tag inside the wrapper, the entry's tag for an element, else null (a group). */
	public XmlDataElementTag getValueTag(int... index) {
		IData w = wrapper(index);
		if (w != null)
			return isAny() ? XmlData.getAnyValueKey(w) : XmlData.getSubstitutionValueKey(w);
		return getTag() instanceof XmlDataElementTag e ? e : null;
	}

	public XmlDataElementTag getValueKey(int... index) {
		return getValueTag(index);
	}

	/** Renames the element inside the wrapper; for other entries renames the entry itself. */
	public void setValueTag(XmlDataContentTag item, int... index) {
		IData w = wrapper(index);
		if (w == null)
			setTag(item);
		else if (isAny())
			XmlData.setAnyValueKey(w, element(item));
		else
			XmlData.setSubstitutionValueKey(w, element(item));
	}

	public void setValueKey(XmlDataContentTag item, int... index) {
		setValueTag(item, index);
	}

	// === inserting and deleting

	public void insertAfter(XmlDataContentTag tag, Object newValue) {
		data.keys.add(pos + 1, tag.getFullName());
		data.values.add(++pos, newValue);
	}

	public void insertBefore(XmlDataContentTag tag, Object newValue) {
		pos = Math.max(pos, 0);
		data.keys.add(pos, tag.getFullName());
		data.values.add(pos, newValue);
	}

	/** Adds after item index; -1 appends. */
	public void insertAfter(Object newValue, int index) {
		addItem(newValue, ix(index) < 0 ? count() : index + 1);
	}

	/** Adds before item index; -1 puts it first. */
	public void insertBefore(Object newValue, int index) {
		addItem(newValue, Math.max(ix(index), 0));
	}

	/** The value as the current entry's kind stores it: in an any wrapper, a substitution, or as is. */
	private Object pair(XmlDataContentTag tag, Object value) {
		return isAny() ? XmlData.createAny(tag, value)
				: isSubstitution() ? XmlData.createSubstitution(element(tag), value) : value;
	}

	public void insertValueAfter(XmlDataContentTag tag, Object newValue, int index) {
		insertAfter(pair(tag, newValue), index);
	}

	public void insertValueBefore(XmlDataContentTag tag, Object newValue, int index) {
		insertBefore(pair(tag, newValue), index);
	}

	/**
	 * Removes item index; with no index, or when the last item goes, the whole entry goes and the
	 * result tells whether the cursor moved onto a next entry (false: it went home). Removing one of
	 * several items returns false and leaves the cursor on the entry.
	 */
	public boolean delete(int... index) {
		int i = ix(index);
		if (i >= 0 && count() > 1) {
			Object[] a = (Object[]) whole();
			Object[] b = Arrays.copyOf(a, a.length - 1);
			System.arraycopy(a, i + 1, b, i, b.length - i);
			data.values.set(pos, b);
			return false;
		}
		deleteObject();
		return pos >= 0;
	}

	public boolean deleteObject() {
		if (pos < 0)
			return false;
		data.keys.remove(pos);
		data.values.remove(pos);
		pos = find(pos, 1, null);
		return true;
	}

	// === attributes, read from and written to the *attributes IData of the item's value

	/** The IData value at index that holds *attributes; a String or null value is made complex when create. */
	private IData holder(boolean create, int... index) {
		Object v = getValue(index);
		if (v instanceof IData d)
			return d;
		if (!create)
			return null;
		if (v instanceof Object[])
			throw new XmlDataException.IndexRequired();
		IData d = XmlData.createComplexValue(null, v);
		setValue(d, index);
		return d;
	}

	private IData attrs(boolean create, int... index) {
		IData h = holder(create, index);
		IDataCursor c = h == null ? null : h.getCursor();
		IData a = c != null && c.first("*attributes") && c.getValue() instanceof IData o ? o : null;
		if (a == null && create)
			setAttributes(a = IDataFactory.create(), index);
		return a;
	}

	public IData getAttributes(int... index) {
		return attrs(false, index);
	}

	public void setAttributes(IData attributes, int... index) {
		IData h = holder(attributes != null, index);
		if (h == null)
			return;
		IDataCursor c = h.getCursor();
		if (!c.first("*attributes")) {
			if (attributes != null)
				c.insertBefore("*attributes", attributes);
		} else if (attributes == null) {
			c.delete();
		} else {
			c.setValue(attributes);
		}
	}

	public String getAttributeValue(XmlDataAttributeTag item, int... index) {
		IData a = attrs(false, index);
		return a == null ? null : XmlDataUtil.getAttributeValue(a, item);
	}

	public void setAttributeValue(XmlDataAttributeTag item, String value, int... index) {
		IData a = attrs(value != null, index);
		if (a != null)
			XmlDataUtil.setAttributeValue(a, item, value);
	}

	public boolean removeAttribute(XmlDataAttributeTag item, int... index) {
		boolean had = getAttributeValue(item, index) != null;
		if (had)
			XmlDataUtil.setAttributeValue(attrs(false, index), item, null);
		return had;
	}

	public boolean hasAttributes(int... index) {
		IData a = attrs(false, index);
		return a != null && a.getCursor().first();
	}

	public XmlDataAttributeTag[] getAttributeNames(int... index) {
		List<XmlDataAttributeTag> out = new ArrayList<>();
		IData a = attrs(false, index);
		for (IDataCursor c = a == null ? null : a.getCursor(); c != null && c.next();)
			out.add(XmlDataAttributeTag.createFromFullName(c.getKey()));
		return out.toArray(new XmlDataAttributeTag[0]);
	}

	// === namespace declarations and instance properties, kept on this level keyed by the entry's tag

	/** The meta key tag of the current entry. */
	private XmlDataElementTag metaTag() {
		return XmlDataElementTag.createFromFullName(data.keys.get(pos));
	}

	/** The item index for a repeating entry, else -1; checks the position and the index. */
	private int metaIndex(int... index) {
		int i = ix(index);
		return isRepeating() ? i : -1;
	}

	/**
	 * Runs a write of XmlDataUtil, which adds or drops *namespace and *instance at the head of the
	 * level, and keeps the cursor on its entry.
	 */
	private void meta(Runnable write) {
		int size = data.keys.size();
		write.run();
		pos += data.keys.size() - size;
	}

	public String getNamespaceDecl(String prefix, int... index) {
		int i = metaIndex(index);
		return i < 0 ? XmlDataUtil.getNamespacePrefix(data, metaTag(), prefix)
				: XmlDataUtil.getNamespacePrefix(data, metaTag(), i, prefix);
	}

	public void setNamespaceDecl(String prefix, String value, int... index) {
		int i = metaIndex(index);
		meta(() -> {
			if (i < 0)
				XmlDataUtil.setNamespacePrefix(data, metaTag(), prefix, value);
			else
				XmlDataUtil.setNamespacePrefix(data, metaTag(), i, prefix, value);
		});
	}

	public IData getNamespaceDecls(int... index) {
		int i = metaIndex(index);
		return i < 0 ? XmlDataUtil.getNamespacePrefixes(data, metaTag())
				: XmlDataUtil.getNamespacePrefixes(data, metaTag(), i);
	}

	public void setNamespaceDecls(IData decls, int... index) {
		int i = metaIndex(index);
		meta(() -> {
			if (i < 0)
				XmlDataUtil.setNamespacePrefixes(data, metaTag(), decls);
			else
				XmlDataUtil.setNamespacePrefixes(data, metaTag(), i, decls);
		});
	}

	public String getInstanceProp(String name, int... index) {
		int i = metaIndex(index);
		return i < 0 ? XmlDataUtil.getInstanceProp(data, metaTag(), name)
				: XmlDataUtil.getInstanceProp(data, metaTag(), i, name);
	}

	public void setInstanceProp(String name, String value, int... parentIndexes) {
		int i = metaIndex(parentIndexes);
		meta(() -> {
			if (i < 0)
				XmlDataUtil.setInstanceProp(data, metaTag(), name, value);
			else
				XmlDataUtil.setInstanceProp(data, metaTag(), i, name, value);
		});
	}

	@Override
	public String toString() {
		return pos < 0 ? "home" : data.keys.get(pos) + "=" + data.values.get(pos);
	}
}
