/*
 * Walks a tree of IData documents by wrapping one XmlDataCursor per level. curCursor and curIndex
 * locate the current element and, when it repeats, the item within it. The cursors and indexes
 * stacks hold the parent levels: firstChild() and lastChild() push onto them and parent() pops
 * them back. Accessors that take an optional index pass it on to curCursor, or fall back to
 * curIndex when none is given. nextInOrder() and previousInOrder() build tree walks from child,
 * sibling and parent moves. A cursor for a level that is left through parent() is destroyed, so
 * destroy() first unwinds to the top.
 */
package com.wm.data;

import java.util.ArrayDeque;

/**
 * Implements an XmlDataTreeCursor.
 *
 */
public class XmlDataTreeCursorImpl implements XmlDataTreeCursor {
    /**
     * The current cursor in use.
     */
    XmlDataCursor curCursor;
    /**
     * The current index of the cursor in use if it is repeating.
     * <code>-1</code> means points to the whole element.
     */
    int curIndex = -1;
    /**
     * The XmlDataCursor stack to maintain cursor chain to the root.
     */
    ArrayDeque<XmlDataCursor> cursors = new ArrayDeque<XmlDataCursor>();
    /**
     * The XmlDataCursor index value stack corresponding to <code>cursors</code> entries.
     */
    ArrayDeque<Integer> indexes = new ArrayDeque<Integer>();
    
    /**
     * Starts at the top level with no parents; curIndex -1 means the whole element rather than one
     * of its items.
     */
    XmlDataTreeCursorImpl(XmlDataCursor cursor)
	{
		curCursor = cursor;
	}

	/**
	 * The current cursor and each stacked parent cursor are copied with copyCursor(), so the copy
	 * moves and is destroyed on its own.
	 */
	XmlDataTreeCursorImpl(XmlDataTreeCursorImpl copied)
	{
		curCursor = copied.curCursor.copyCursor();
		curIndex = copied.curIndex;
        for (XmlDataCursor xdc : copied.cursors) {
        	cursors.add(xdc.copyCursor());
    	}
        // Iterating from the head and appending with add() keeps both stacks in the original
        // order, so each pop() still pairs a cursor with its own index.
        for (int i : copied.indexes) {
        	indexes.add(i);
        }
    }

	@Override
	public XmlDataTreeCursor copyCursor() {
		return new XmlDataTreeCursorImpl(this);
	}

	@Override
	public int count() {
		return curCursor.count();
	}

	@Override
	public int currentIndex() {
		return curIndex;
	}

	/**
	 * num is read before the delete, so it holds the item count the element had. If the cursor
	 * moved to a next element, curIndex resets to 0; at home it is -1; a single-item element
	 * leaves 0. Otherwise curIndex is clamped to the new last item: curIndex 4 of 5 items becomes
	 * 3 once count() is 4.
	 */
	@Override
	public boolean delete(int ... index) {
    	int num = count();
    	boolean hasNext = curCursor.delete(index);
    	if (hasNext) {
    		curIndex = 0;
    		return hasNext;
    	} else if (isHome()) {
    		curIndex = -1;
    		return false;
    	} else if (num == 1) {
    		curIndex = 0;
    		return false;
    	} else if (curIndex >= count()) {
    		curIndex = count() - 1;
    	}
    	return false;
    }

    /**
     * Needs a positioned cursor and deletes the item at curIndex. If the cursor lands on a next
     * element, it steps back to the previous element's last item, or goes home if there is none.
     * After deleting a lone item or item 0, it moves to the previous element's last item, using
     * last() when the delete left it at home. Otherwise it stays on the same element and curIndex
     * drops by one: deleting item 2 leaves curIndex 1.
     */
    @Override
	public boolean deleteBackward() {
		if (isHome()) {
			throw new XmlDataException.UnpositionedCursor();
		}
		int num = count();
		boolean next = curCursor.delete(curIndex);
		if (next) {
			if (curCursor.previous()) {
				curIndex = count() - 1;
				return true;
			} else {
				curCursor.home();
				curIndex = -1;
				return false;
			}
		} else if ((num == 1) || (curIndex == 0)) {
			// Home here means the deleted element was the last one, so its previous element is
			// now the last.
			if (isHome() ? last() : previous()) {
				curIndex = count() - 1;
				return true;
			} else {
				curCursor.home();
				curIndex = -1;
				return false;
			}
		} else {
			--curIndex;
			return true;
		}
	}

	/**
	 * Needs a positioned cursor. Deleting a middle item slides the following item into curIndex,
	 * so the index is kept: deleting item 1 of 3 leaves curIndex 1 on the old item 2. Deleting the
	 * last item moves on to the next element at item 0, or goes home when there is none.
	 */
	@Override
	public boolean deleteForward() {
		if (isHome()) {
			throw new XmlDataException.UnpositionedCursor();
		}
		int num = count();
		boolean next = curCursor.delete(curIndex);
		if (next) {
			curIndex = 0;
			return true;
		} else {
			if (num == 1) {
				curIndex = -1;
				curCursor.home();
				return false;
			} else if (curIndex >= count()) {
				if (next()) {
					curIndex = 0;
					return true;
				} else {
					curIndex = -1;
					curCursor.home();
					return false;
				}
			} else {
				return true;
			}
		}
	}

	@Override
	public boolean deleteObject() {
		return curCursor.deleteObject();
	}

	/**
	 * Counts the parent levels above the current one, so it is 0 at the top.
	 */
	@Override
	public int depth() {
		return cursors.size();
	}

	@Override
	public void destroy() {
        // top() destroys each child-level cursor as it pops, so only the root cursor is left to
        // destroy here.
        top();
		this.curCursor.destroy();
    }
    
	@Override
	public boolean first() {
		// curIndex changes only on success; when the move fails, the old index stays.
		boolean hasFirst = curCursor.first();
		if (hasFirst) {
			curIndex = 0;
		}		
		return hasFirst;
	}

	@Override
	public boolean first(XmlDataContentTag key) {
		boolean hasFirst = curCursor.first(key);
		if (hasFirst) {
			curIndex = 0;
		}		
		return hasFirst;
	}

	/**
	 * Descends into the item at curIndex; null or String content has no children. For IData with a
	 * first element, the current level is pushed and the child starts at item 0. An IData with no
	 * first element may be a wrapper holding *ncName, *namespace and *content keys, whose *content
	 * IData is entered instead. For an Object[] it enters the first IData entry that has an
	 * element and skips empty ones. Any other content type throws FormatError.
	 */
	@Override
	public boolean firstChild() {
		if (curCursor.isHome()) {
			throw new XmlDataException.UnpositionedCursor();
		} else {
			Object o = curCursor.get(curIndex);
			XmlDataCursor tempCursor;
			if ((o == null) || (o instanceof String)) {
				return false;
			} else if (o instanceof IData) {
				tempCursor = curCursor.newCursor((IData)o);
				boolean hasChild = tempCursor.first();
				if (hasChild) {
					// The cursor and its index are pushed together, so parent() can restore both
					// at once.
					cursors.push(curCursor);
					indexes.push(curIndex);
					curCursor = tempCursor;
					curIndex = 0;
					return true;
				} else {
					// The empty child cursor is destroyed before the wrapper keys are tried, so no
					// temporary cursor is left open.
					tempCursor.destroy();						
		    		IDataCursor idc = ((IData)o).getCursor();
		    		if (idc.first("*ncName") && idc.first("*namespace") && idc.first("*content")) {
		    			// Each first() call repositions idc, so after the three checks it rests on
		    			// *content and getValue() returns that value.
		    			Object x = idc.getValue();
		    			if (x instanceof IData) {
		    				tempCursor = curCursor.newCursor((IData)x);
		    				if (tempCursor.first()) {
		    					cursors.push(curCursor);
		    					indexes.push(curIndex);
		    					curCursor = tempCursor;
		    					curIndex = 0;
		    					idc.destroy();
		    					return true;
		    				}
		    				tempCursor.destroy();
		    			}
		    		}
		    		idc.destroy();
		    		return false;
				}
			} else if (o instanceof Object[]) {
				Object[] oa = (Object[])o;
				for (Object oi : oa) {
					if (oi instanceof IData) {
						IData t = (IData)oi; 
						tempCursor = curCursor.newCursor(t);
						boolean hasChild = tempCursor.first();
						if (hasChild) {
							cursors.push(curCursor);
							indexes.push(curIndex);
							curCursor = tempCursor;
							curIndex = 0;
							return true;
						} else {
							tempCursor.destroy();						
						}
					}
				}
			} else {
				throw new XmlDataException.FormatError();
			}
			return false;
		}
	}

	@Override
	public boolean firstSibling() {
		boolean hasFirst = first();
		if (hasFirst) {
			curIndex = 0;
		}
		return hasFirst;
	}

	/**
	 * As in the other optional-index accessors, an explicit index reaches any item; with none
	 * given, curIndex is used, which is -1 for the whole element.
	 */
	@Override
	public XmlDataAttributeTag[] getAttributeNames(int ... index) {
		if (index.length != 0) {
			return curCursor.getAttributeNames(index);
		} else {
			return curCursor.getAttributeNames(curIndex);
		}
	}

	@Override
	public Object get(int ... index) {
		if (index.length != 0) {
	        return curCursor.get(index);
		} else {
	        return curCursor.get(curIndex);
		}
	}

	@Override
	public XmlDataContentTag getAnyTag(int ... index) {
		if (index.length != 0) {
			return curCursor.getAnyTag(index);
		} else {
			return curCursor.getAnyTag(curIndex);
		}
	}

	@Override
	public IData getAttributes(int ... index) {
		if (index.length != 0) {
			return curCursor.getAttributes(index);
		} else {
			return curCursor.getAttributes(curIndex);
		}
	}

	@Override
	public String getAttributeValue(XmlDataAttributeTag attribute, int ... index) {
		if (index.length != 0) {
			return curCursor.getAttributeValue(attribute, index);
		} else {
			return curCursor.getAttributeValue(attribute, curIndex);
		}
	}

	@Override
	public Object getContent(int ... index) {
		if (index.length != 0) {
			return curCursor.getContent(index);
		} else {
			return curCursor.getContent(curIndex);
		}
	}

	@Override
	public XmlDataContentTag getTag() {
		return curCursor.getTag();
	}

	@Override
	public Object getObject() {
		return curCursor.getObject();
	}

	@Override
	public XmlDataContentTag getKey() {
		return getTag();
	}

	@Override
	public Object getValue(int ... index) {
		if (index.length != 0) {
			return curCursor.getValue(index);
		} else {
			return curCursor.getValue(curIndex);
		}
	}

	@Override
	public XmlDataElementTag getValueKey(int ... index) {
		return getValueTag(index);
	}

	@Override
	public XmlDataElementTag getValueTag(int ... index) {
		if (index.length != 0) {
			return curCursor.getValueTag(index);
		} else {
			return curCursor.getValueTag(curIndex);
		}
	}

	@Override
	public boolean hasAttributes(int ... index) {
		if (index.length != 0) {
			return curCursor.hasAttributes(index);
		} else {
			return curCursor.hasAttributes(curIndex);
		}
	}

	@Override
	public void home() {
		curCursor.home();
		curIndex = -1;
	}

	/**
	 * curIndex is reset to 0 whatever the position was before the tagged insert.
	 */
	@Override
	public void insertAfter(XmlDataContentTag tag, Object value) {
		curCursor.insertAfter(tag, value);
		curIndex = 0;
	}

	@Override
	public void insertAfter(Object value) {
		insertAfter(value, curIndex);		
	}

	/**
	 * The index moves onto the new item, e.g. inserting after 2 leaves curIndex 3; -1 appends, so
	 * it moves to the last item.
	 */
	@Override
	public void insertAfter(Object value, int index) {
		curCursor.insertAfter(value, index);
		curIndex = index < 0 ? count() - 1 : index + 1;
	}

	@Override
	public void insertBefore(Object value) {
		insertBefore(value, curIndex);
	}

	@Override
	public void insertBefore(XmlDataContentTag tag, Object value) {
		curCursor.insertBefore(tag, value);
		curIndex = 0;
	}

	/**
	 * The new item takes the given index and the old item shifts to index + 1; -1 puts it first.
	 */
	@Override
	public void insertBefore(Object value, int index) {
		curCursor.insertBefore(value, index);
		curIndex = Math.max(index, 0);
	}

	/**
	 * Uses the same index arithmetic as insertAfter(value, index): the index moves onto the new
	 * item, and -1 moves to the last item.
	 */
	@Override
	public void insertValueAfter(XmlDataContentTag tag, Object value, int index) {
		curCursor.insertValueAfter(tag, value, index);
		curIndex = index < 0 ? count() - 1 : index + 1;
	}

	@Override
	public void insertValueBefore(XmlDataContentTag tag, Object value, int index) {
		curCursor.insertValueBefore(tag, value, index);
		curIndex = Math.max(index, 0);
	}

	@Override
	public boolean isAny() {
		return curCursor.isAny();
	}

	@Override
	public boolean isGroup() {
		return curCursor.isGroup();
	}

	@Override
	public boolean isHome() {
		return curCursor.isHome();
	}

	@Override
	public boolean isRepeating() {
		return curCursor.isRepeating();
	}

	@Override
	public boolean isSubstitution() {
		return curCursor.isSubstitution();
	}

	@Override
	public boolean isTop() {
		// Depends only on the parent stack, not on whether the current cursor is home.
		return cursors.size() == 0;
	}

	@Override
	public boolean last() {
		// On success curIndex is 0, the first item of the last element; lastSibling() then moves
		// it to the final item.
		boolean hasLast = curCursor.last();
		if (hasLast) {
			curIndex = 0;
		}		
		return hasLast;
	}

	@Override
	public boolean last(XmlDataContentTag key) {
		boolean hasLast = curCursor.last(key);
		if (hasLast) {
			// Unlike last(), this leaves curIndex on the final item of the matched element.
			curIndex = curCursor.count() - 1;
		}		
		return hasLast;
	}

	/**
	 * Reads getContent() and descends only when it is IData, without the wrapper or array handling
	 * of firstChild(). The child opens on its last element, and count() is read after the switch,
	 * so curIndex is that child element's last item.
	 */
	@Override
	public boolean lastChild() {
		if (curCursor.isHome()) {
			throw new XmlDataException.UnpositionedCursor();
		} else {
			Object o = curCursor.getContent(curIndex);
			XmlDataCursor tempCursor;
			if (!(o instanceof IData)) {
				return false;
			} else {
				tempCursor = curCursor.newCursor((IData)o);
				boolean hasChild = tempCursor.last();
				if (hasChild) {
					cursors.push(curCursor);
					indexes.push(curIndex);
					curCursor = tempCursor;
					curIndex = count() - 1;
					return true;
				} else {
					tempCursor.destroy();						
					return false;
				}
			}
		}
	}

	@Override
	public boolean lastSibling() {
		boolean hasLast = last();
		if (hasLast) {
			curIndex = count() - 1;
		}
		return hasLast;
	}

	@Override
	public XmlDataTreeCursor newCursor(IData data) {
		// The new tree cursor starts at its own top with empty stacks, holding only the cursor
		// made for data.
		return new XmlDataTreeCursorImpl(curCursor.newCursor(data));
	}

	@Override
	public boolean next() {
		boolean hasNext = curCursor.next();
		if (hasNext) {
			curIndex = 0;
		}
		return hasNext;
	}

	@Override
	public boolean next(XmlDataContentTag key) {
		boolean hasNext = curCursor.next(key);
		if (hasNext) {
			curIndex = 0;
		}
		return hasNext;
	}

	/**
	 * Walks in preorder: first child, then next sibling, then up until an ancestor has a next
	 * sibling. On the way up, nextSibling() moves the ancestor to its next repeat index before its
	 * next element, so each item is visited once. Returning false leaves the cursor at the top.
	 */
	@Override
	public boolean nextInOrder() {
		if (isHome()) {
			return nextSibling();
		} else {
			if (firstChild()) {
				return true;
			} else if (nextSibling()) {
				return true;
			} else {
				while (parent()) {
					if (nextSibling()) {
						return true;
					}
				}
				return false;
			}
		}
	}

	@Override
	public boolean nextSibling() {
		if (curCursor.isHome()) {
			return firstSibling();
		} else {
			// Steps through repeat items before elements: with count() 3, curIndex 0 and 1 advance
			// in place, and curIndex 2 calls next() and moves to item 0 of the next element.
			if (curIndex + 1 >= count()) {
				boolean hasNext = next();
				if (hasNext) {
					curIndex = 0;
				}
				return hasNext;
			} else {
				++curIndex;
				return true;
			}
		}
	}

	@Override
	public boolean parent() {
		// At the top it returns false and leaves everything unchanged.
		if (cursors.size() == 0) {
			return false;
		}
		// The child-level cursor is destroyed before the parent is restored, since nothing else
		// holds it.
		curCursor.destroy();
    	curCursor = cursors.pop();
    	curIndex = indexes.pop();
    	return true;
    }
    
	@Override
	public boolean previous() {
		boolean hasPrev = curCursor.previous();
		if (hasPrev) {
			curIndex = 0;
		}
		return hasPrev;
	}

	@Override
	public boolean previous(XmlDataContentTag key) {
		boolean hasPrev = curCursor.previous(key);
		if (hasPrev) {
			curIndex = 0;
		}
		return hasPrev;
	}

	/**
	 * Walks back through the tree. If there is a previous sibling, it descends to that sibling's
	 * deepest last child; if not, it returns to the parent. From home it starts at the last
	 * sibling. The result of lastTreeValue() is ignored, because the sibling move alone already
	 * counts as a step.
	 */
	@Override
	public boolean previousInOrder() {
		if (isHome()) {
			if (!lastSibling()) {
				return false;
			} else {
				lastTreeValue();
				return true;
			}
		} else {
			boolean hasPrev = previousSibling();
			if (hasPrev) {
				lastTreeValue();
				return true;
			} else {
				return parent();
			}
		}
	}

	@Override
	public boolean previousSibling() {
		if (curCursor.isHome()) {
			return lastSibling();
		} else {
			// At item 0 it moves to the previous element's final item: with count() 4 there,
			// curIndex becomes 3.
			if (curIndex == 0) {
				boolean hasPrev = previous();
				if (hasPrev) {
					curIndex = count() - 1;
				}
				return hasPrev;
			} else {
				--curIndex;
				return true;
			}
		}
	}

	@Override
	public boolean removeAttribute(XmlDataAttributeTag attribute, int ... index) {
		if (index.length != 0) {
			return curCursor.removeAttribute(attribute, index);
		} else {
			return curCursor.removeAttribute(attribute, curIndex);
		}
	}

	@Override
	public void set(Object object, int ... index) {
		if (index.length != 0) {
			curCursor.set(object, index);
		} else {
			curCursor.set(object, curIndex);
		}
	}

	@Override
	public void setAttributes(IData attributes, int ... index) {
		if (index.length != 0) {
			curCursor.setAttributes(attributes, index);
		} else {
			curCursor.setAttributes(attributes, curIndex);
		}
	}

	@Override
	public void setAttributeValue(XmlDataAttributeTag attribute, String value, int ... index) {
		if (index.length != 0) {
			curCursor.setAttributeValue(attribute, value, index);
		} else {
			curCursor.setAttributeValue(attribute, value, curIndex);
		}
	}

	@Override
	public void setContent(Object data, int ... index) {
		if (index.length != 0) {
			curCursor.setContent(data, index);
		} else {
			curCursor.setContent(data, curIndex);
		}
	}

	/**
	 * Accepts -1 through count() - 1 and throws outside that range. Here -1 selects the last item,
	 * not the whole element: with count() 5 it sets curIndex 4.
	 */
	@Override
	public void setIndex(int index) {
		if (isHome()) {
			throw new XmlDataException.UnpositionedCursor();
		} else if ((index >= count()) || (index < -1)) {
			throw new XmlDataException.IndexOutOfRange(index);
		} else {
			if (index == -1) {
				index = count() - 1;
			}
			curIndex = index;
		}
	}

	@Override
	public void setTag(XmlDataContentTag tag) {
		curCursor.setTag(tag);
	}

	@Override
	public void setObject(Object value) {
		curCursor.set(value);
		// After replacing the object through set() with no index, curIndex restarts at the first
		// item.
		curIndex = 0;		
	}

	@Override
	public void setKey(XmlDataContentTag tag) {
		setTag(tag);
	}

	@Override
	public void setValue(Object object, int ... index) {
		if (index.length != 0) {
			curCursor.setValue(object, index);
			// Only the first of several given indexes becomes curIndex.
			curIndex = index[0];
		} else {
			curCursor.setValue(object, curIndex);
		}
	}

	@Override
	public void setValueKey(XmlDataContentTag key, int ... index) {
		setValueTag(key, index);
	}

	@Override
	public void setValueTag(XmlDataContentTag key, int ... index) {
		if (index.length != 0) {
			curCursor.setValueTag(key, index);
		} else {
			curCursor.setValueTag(key, curIndex);
		}
	}

	@Override
	public void top() {
        // Each parent() call destroys the level it leaves, so only the root cursor stays open.
        while (!isTop()) {
        	parent();
        }
    }
    
    /**
     * Descends through lastChild() until it cannot go further, reaching the deepest last item. It
     * returns whether at least one level was entered.
     */
    boolean lastTreeValue() {
		boolean hasLastChild = lastChild();
        if (!hasLastChild) {
        	return false;
        } else {
        	while (lastChild()) {};
        	return true;
        }	
    }

	@Override
	public String toString() {
		return curCursor.toString();
	}

	@Override
	public void setInstanceProp(String name, String value, int ... index) {
		if (index.length > 0) {
			curCursor.setInstanceProp(name, value, index);
		} else {
			curCursor.setInstanceProp(name, value, curIndex);
		}
	}

	@Override
	public void setNamespaceDecl(String prefix, String uri, int ... index) {
		if (index.length > 0) {
			curCursor.setNamespaceDecl(prefix, uri, index);
		} else {
			curCursor.setNamespaceDecl(prefix, uri,curIndex);
		}
	}

	@Override
	public void setNamespaceDecls(IData nsDecls, int ... index) {
		if (index.length > 0) {
			curCursor.setNamespaceDecls(nsDecls, index);
		} else {
			curCursor.setNamespaceDecls(nsDecls, curIndex);
		}
	}

	@Override
	public boolean nextSibling(XmlDataContentTag key) {
		// nextSibling() never changes level, so only curCursor and curIndex need saving. On a
		// match the saved copy is destroyed; on failure the moved cursor is destroyed and the
		// saved position is restored. Tags are compared by partial name only.
		XmlDataCursor save = curCursor.copyCursor();
		int saveIndex = curIndex;
        while (nextSibling()) {
        	XmlDataContentTag et = getKey();
            if (et.getPartialName().equals(key.getPartialName())) {
                save.destroy();
                return true;
            }
        }
        curCursor.destroy();
        curCursor = save;
        curIndex = saveIndex;
        return false;
	}

	/**
	 * Searches like nextSibling(key), but matches each item's value tag.
	 */
	@Override
	public boolean nextSiblingValue(XmlDataContentTag key) {
		XmlDataCursor save = curCursor.copyCursor();
		int saveIndex = curIndex;
        while (nextSibling()) {
        	// Matches the value tag of each item rather than the element tag; a group has none.
        	XmlDataElementTag et = getValueKey();
            if (et != null && et.getPartialName().equals(key.getPartialName())) {
                save.destroy();
                return true;
            }
        }
        curCursor.destroy();
        curCursor = save;
        curIndex = saveIndex;
        return false;
	}

	@Override
	public boolean previousSibling(XmlDataContentTag key) {
		// Works like nextSibling(key), but moves backwards through previousSibling().
		XmlDataCursor save = curCursor.copyCursor();
		int saveIndex = curIndex;
        while (previousSibling()) {
        	XmlDataContentTag et = getKey();
            if (et.getPartialName().equals(key.getPartialName())) {
                save.destroy();
                return true;
            }
        }
        curCursor.destroy();
        curCursor = save;
        curIndex = saveIndex;
        return false;
	}

	@Override
	public boolean previousSiblingValue(XmlDataContentTag key) {
		// Works like nextSiblingValue(key), but moves backwards, and it also skips items with no
		// value tag.
		XmlDataCursor save = curCursor.copyCursor();
		int saveIndex = curIndex;
        while (previousSibling()) {
        	XmlDataContentTag et = getValueKey();
            if (et != null && et.getPartialName().equals(key.getPartialName())) {
                save.destroy();
                return true;
            }
        }
        curCursor.destroy();
        curCursor = save;
        curIndex = saveIndex;
        return false;
	}

	@Override
	public String getInstanceProp(String name, int... optionalIndex) {
		if (optionalIndex.length != 0) {
			return curCursor.getInstanceProp(name, optionalIndex);
		} else {
			return curCursor.getInstanceProp(name, curIndex);
		}
	}

	@Override
	public String getNamespaceDecl(String prefix, int... optionalIndex) {
		if (optionalIndex.length != 0) {
			return curCursor.getNamespaceDecl(prefix, optionalIndex);
		} else {
			return curCursor.getNamespaceDecl(prefix, curIndex);
		}
	}

	@Override
	public IData getNamespaceDecls(int... optionalIndex) {
		if (optionalIndex.length != 0) {
			return curCursor.getNamespaceDecls(optionalIndex);
		} else {
			return curCursor.getNamespaceDecls(curIndex);
		}
	}

	@Override
	public boolean isRecast() {
		return curCursor.isRecast();
	}

	@Override
	public void recast(boolean mode) {
		curCursor.recast(mode);		
	}

}
