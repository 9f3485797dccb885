package com.wm.data;

import com.wm.lang.ns.NSField;
import com.wm.lang.ns.NSRecord;
import com.wm.lang.ns.NSRecordRef;

import java.util.ArrayDeque;
import java.util.HashMap;

public class   XmlDataMap 
{
    
    /**
     * Parallel stacks with one entry each per mapChild level. All six are pushed and popped
     * together, so they always have equal size.
     */
    ArrayDeque<IData>   dataStack = new ArrayDeque<IData>() ;
    ArrayDeque<NSRecord>    recordStack = new ArrayDeque<NSRecord>() ;
    ArrayDeque<NSRecord>    contentStack = new ArrayDeque<NSRecord>() ;  
    ArrayDeque<XmlDataContentTag>  missingTagStack = new ArrayDeque<XmlDataContentTag>();
    ArrayDeque<Integer>   indexStack = new ArrayDeque<Integer>() ;
    ArrayDeque<XmlDataContentTag>  selectorStack = new ArrayDeque<XmlDataContentTag>();
    
    IData   curData;
    NSRecord curRecord ;
    NSRecord curContent ;  
    XmlDataContentTag curTag;
    XmlDataContentTag missingTag;
    XmlDataContentTag selector; 
    int curIndex;
    XmlDataCursor   curCursor;
    /**
     * Sentinels compared by identity. As missingTag, emptyMarker means no write-back is pending.
     * As curData, emptyDataMarker means the level has no data yet; readers return null for it and
     * writers swap in a fresh group before writing.
     */
    final static XmlDataElementTag emptyMarker = new XmlDataElementTag("$empty$");
    final static IData emptyDataMarker = XmlData.createGroupValue();

    /**
     * Starts at the root with no pending write-back, no index (-1) and a placeholder group
     * selector that createPath leaves out.
     */
    protected XmlDataMap(IData initial, NSRecord r, NSRecord content)
    {
        if(initial == null)
            initial = emptyDataMarker;
            
        this.curData = initial;
        this.curRecord = r;
        this.curContent = content;
        this.missingTag = emptyMarker;
        this.curIndex = -1;
        this.selector = new XmlDataGroupTag();
    }
    
    /**
     * Fails with ImproperDocumentType unless the record is XML and yields a content record. A null
     * initial document starts the map empty.
     */
    public static XmlDataMap    create( IData initial, NSRecord record)
    {
        if(!record.isXml())
            throw new XmlDataException.ImproperDocumentType( record.getName());
            
        NSRecord content = getContentRecord( record);
        if( (content == null))
            throw new XmlDataException.ImproperDocumentType( record.getName());
        return new XmlDataMap(initial, record, content);    
    }   
   
    
    public XmlDataContentTag[]    createPath()
    {
        int sz = selectorStack.size();
        XmlDataContentTag items[] = new XmlDataContentTag[sz];
        if (sz == 0)
            return items;
        selectorStack.toArray(items);
        XmlDataContentTag path[] = new XmlDataContentTag[sz];
        int i = 0;
        // Walks the stack from its second-deepest entry up to the top, so the root's placeholder
        // selector is left out and tags come out outermost first. With three pushes the array is
        // [s2, s1, s0] and the path becomes [s1, s2, selector].
        for (--sz; --sz >= 0;)
        {
            path[i++] = items[sz];
        }

        path[i] = selector;
        return path;
    }
   
   
    /**
     * Drop the field cursor at mapping position
     *.
     * @return the boolean
     */
    public boolean   drop(XmlDataContentTag contentTag, int... index)
    {   
        // The order-map lookup only checks that the field belongs to the content record. The
        // cursor is destroyed on both paths.
        HashMap<String,Integer> order = curContent.getFieldOrderMap() ;
        
        Integer insert = order.get( contentTag.getFullName()); 
        if( insert ==  null)
            throw new XmlDataException.UnknownField(contentTag.getFullName());
            
        // cursor at mapping point 
        XmlDataCursor xdc = XmlData.getXmlDataCursor(curData);    
        if( xdc.first(contentTag))
        {
            xdc.delete(index);
            xdc.destroy();
            return true;
        }
        xdc.destroy();
        return false;
    }  

    /**
     * Drop the field cursor at mapping position
     *.
     * @return the boolean
     */
    public boolean   dropObject(XmlDataContentTag contentTag)
    {   
        HashMap<String,Integer> order = curContent.getFieldOrderMap() ;
        
        Integer insert = order.get( contentTag.getFullName()); 
        if( insert ==  null)
            throw new XmlDataException.UnknownField(contentTag.getFullName());
            
        // cursor at mapping point 
        XmlDataCursor xdc = XmlData.getXmlDataCursor(curData);    
        if( xdc.first(contentTag))
        {
            xdc.deleteObject();
            xdc.destroy();
            return true;
        }
        xdc.destroy();
        return false;
    }  
 
    /**
     * Get the field value(s) from mapping at cursor position
     * @param contentTag The content tag of the desired value copy
     * @param index An optional index
     * @return A copy of the value.
     */
    public Object   get( XmlDataContentTag  contentTag, int...index)
    {
        HashMap<String,Integer> order = curContent.getFieldOrderMap() ;
        Integer insert = order.get( contentTag.getFullName()); 
        if( insert ==  null)
            throw new XmlDataException.UnknownField(contentTag.getFullName());
            
        // Unknown names throw before this check, so they are reported even when there is no data.
        if( curData == emptyDataMarker )
            return null;
           
        // cursor at mapping point 
        XmlDataCursor xdc = XmlData.getXmlDataCursor(curData);
      
        if( xdc.first(contentTag))
        {
            // Request for indexed or addressed item, and the defined max value is larger than the contained value.
            if( index.length == 0 && contentTag.getIndex() >= 0)
                index = new int[] { contentTag.getIndex() };
                
            // An explicit index wins; otherwise a non-negative index carried by the tag is used.
            if( index.length > 0)
            {
                int max = curContent.getField( insert).getMax();
                // An index past the stored values but below the schema maximum is an unfilled slot
                // and yields null. With max 5 and 2 stored values, index 3 gives null, while index
                // 5 is passed on to the cursor.
                if(index[0] >= xdc.count() && index[0] < max)
                    return null;
            }   
                return xdc.get( index);  
        }       
            return null;       
    }   
  
  /**
     * Get raw mapping data
     * @return A data document reference.
     */
    public IData    getData()
    {   
        if( curData == emptyDataMarker)
        return null;
        else 
             return curData;
     }   
     
    /**
     * Get object value from mapping at cursor position
     * @param contentTag The content tag of the desired value, singular instance
     * @return A reference to the value.
     */
    public Object   getObject( XmlDataContentTag  contentTag)
    {
        HashMap<String,Integer> order = curContent.getFieldOrderMap() ;
        if( order.get( contentTag.getFullName()) ==  null)
            throw new XmlDataException.UnknownField(contentTag.getFullName());
            
        if( curData == emptyDataMarker)
            return null;
            
        XmlDataCursor xdc = XmlData.getXmlDataCursor(curData);
       if( xdc.first(contentTag))
            return xdc.getObject();
        else
            return null;
    }     

    /**
     * Get the field value(s) from mapping at cursor position
     * @param contentTag The content tag of the desired value copy
     * @param index An optional index
     * @return A reference to the value.
     */
    public Object   getValue( XmlDataContentTag  contentTag, int...index)
    {
        HashMap<String,Integer> order = curContent.getFieldOrderMap() ;
        Integer insert = order.get( contentTag.getFullName()); 
        if( insert ==  null)
            throw new XmlDataException.UnknownField(contentTag.getFullName());
            
        if( curData == emptyDataMarker )
            return null;
           
        // cursor at mapping point 
        XmlDataCursor xdc = XmlData.getXmlDataCursor(curData);
      
        if( xdc.first(contentTag))
        {
            // Request for indexed or addressed item, and the defined max value is larger than the contained value.
            if( index.length == 0 && contentTag.getIndex() >= 0)
                index = new int[] { contentTag.getIndex() };
                
            if( index.length > 0)
            {
                int max = curContent.getField( insert).getMax();
                // Same unfilled-slot rule as get().
                if(index[0] >= xdc.count() && index[0] < max)
                    return null;
            }   
                return xdc.getValue( index);  
        }       
            return null;       
    }

    /**
     * Get the field tag(s) from mapping at cursor position
     *.
     *
     * @param  contentTag Parameter description <code>XmlDataContentTag</code>
     * @param  index Parameter description <code>index</code>
     * @return A reference to the value field.
     */
    public XmlDataContentTag getValueTag(XmlDataContentTag contentTag, int... index)   
    {
        HashMap<String, Integer> order = curContent.getFieldOrderMap();
        Integer insert = order.get(contentTag.getFullName());
       
        if (insert == null)
            throw new XmlDataException.UnknownField(contentTag.getFullName());
            
        if(curData == emptyDataMarker)
            return null;

        XmlDataCursor xdc = XmlData.getXmlDataCursor(curData);

        if (xdc.first(contentTag) )
            return xdc.getValueTag(index);

        return null;
    }

     /**
      * Gets an XmlDataCursor to the targetted field
      * @param contentTag The target field Tag
      * @return The set up XmlDataCursor.
      */   
      public XmlDataCursor getXmlDataCursor( XmlDataContentTag  contentTag)
    {
        HashMap<String,Integer> order = curContent.getFieldOrderMap() ;
        Integer insert = order.get( contentTag.getFullName()); 
        if( insert ==  null)
            throw new XmlDataException.UnknownField(contentTag.getFullName());
        if( curData == emptyDataMarker)
            return null;
            
        // The cursor is returned even when the field is absent; null comes back only when the
        // level has no data.
        XmlDataCursor xdc = XmlData.getXmlDataCursor(curData);
        xdc.first(contentTag);  //just in case not there... could be empty
    
        return xdc;
    }         
 
    /**
     * Insert value at cursor position
     * @param contentTag The content tag of the desired value insertion
     * @param value A value to insert
     * @param index An index at index position
     */
    public void insertAfter( XmlDataContentTag  contentTag, Object value, int  index)
    {
    
        String target = contentTag.getFullName();
        HashMap<String,Integer> order = curContent.getFieldOrderMap() ;
        Integer insert = order.get( target); 
        if( insert ==  null)
            throw new XmlDataException.UnknownField(contentTag.getFullName());
        if( curData == emptyDataMarker)
            curData = XmlData.createGroupValue();
            
        XmlDataCursor xdc = XmlData.getXmlDataCursor(curData);
        
        value = formValue(contentTag, value); 
      
        // common processing for any model, this is just another iter 
        if( xdc.first(contentTag))
        {
            // maybe mapping is below max

            int max = curContent.getField(insert).getMax();
            // Rejects growth past the schema maximum. With max 3 and 3 stored values, any insert
            // throws.
            if( xdc.count() + 1 > max)
               throw new XmlDataException.IndexOutOfRange(max);

            xdc.insertAfter(value, index);
            return;
        }

        // field not there. valid cause we are as close as we can be
        if(index > 0)
            throw new XmlDataException.IndexOutOfRange(index);
        
        // Reached only for an absent field with index 0 or below; commonSet picks the position
        // from the content model, not from the index.
        commonSet( contentTag, value);
    }    

    /**
     * Insert value at cursor position
     * @param contentTag The content tag of the desired value insertion
     * @param value A value to insert
     * @param index An index at index position
     */
    public void insertBefore( XmlDataContentTag  contentTag, Object value, int  index)
    {
    
        String target = contentTag.getFullName();
        HashMap<String,Integer> order = curContent.getFieldOrderMap() ;
        Integer insert = order.get( target); 
        if( insert ==  null)
            throw new XmlDataException.UnknownField(contentTag.getFullName());
        if( curData == emptyDataMarker)
            curData = XmlData.createGroupValue();
            
        XmlDataCursor xdc = XmlData.getXmlDataCursor(curData);
        
        value = formValue(contentTag, value); 
     
                   // common processing for any model, this is just another iter 
        if( xdc.first(contentTag))
        {
            // maybe mapping is below max

            int max = curContent.getField(insert).getMax();
            if( xdc.count() + 1 > max)
               throw new XmlDataException.IndexOutOfRange(max);

            xdc.insertBefore(value, index);
            return;
        }

        // field not there. valid cause we are as close as we can be
        if(index > 0)
            throw new XmlDataException.IndexOutOfRange(index);
        
        commonSet( contentTag, value);
    }    

 /**
 * Insert the field value with tag at iterator position
 *.
 *
 * @param  contentTag Parameter description <code>XmlDataContentTag</code>
 * @param  valueTag Parameter description <code>XmlDataElementTag</code>
 * @param  value Parameter description <code>Object</code>
 * @param  index Parameter description <code>int</code>
 */
    public void insertValueAndTagAfter(XmlDataContentTag contentTag, XmlDataElementTag valueTag, 
        Object value, int index)
    {   
    
        // Any and substitution fields get the value paired with valueTag before the plain insert.
        if(contentTag.isAny())
        {
            value =  XmlData.createAny(valueTag, value);
        }
        else if(contentTag.isSubstitution())
        {
            value =  XmlData.createSubstitution(valueTag, value);
        }
  
        insertAfter( contentTag, value, index);
    }

 /**
 * Insert the field value with tag at iterator position
 *.
 *
 * @param  contentTag Parameter description <code>XmlDataContentTag</code>
 * @param  valueTag Parameter description <code>XmlDataElementTag</code>
 * @param  value Parameter description <code>Object</code>
 * @param  index Parameter description <code>int</code>
 */
    public void insertValueAndTagBefore(XmlDataContentTag contentTag, XmlDataElementTag valueTag, 
        Object value, int index)
    {   
    
        if(contentTag.isAny())
        {
            value =  XmlData.createAny(valueTag, value);
        }
        else if(contentTag.isSubstitution())
        {
            value =  XmlData.createSubstitution(valueTag, value);
        }
  
        insertBefore( contentTag, value, index);
    }  
      
 /**
  * true if we can map and advance to record mapping
  *.
  *
  * @param  contentTag Parameter description <code>XmlDataContentTag</code>
  * @return Boolean value to the child mapability thing
  */
     public boolean isChildMapable(XmlDataContentTag contentTag)
    {
        // Unknown names throw; any field that is an NSRecord counts as mappable.
        NSField field = curContent.find( contentTag.getFullName(), null, true, true, true);
       
        if(field == null)
            throw new XmlDataException.UnknownField( contentTag.getFullName());
        
        return field instanceof NSRecord;
    }

    /**
     * Set mapping to element record member.
     * @param contentTag The content tag of the desired record
     * @param index An optional index
     * @return Boolean value describing operation success
     */
    public boolean    mapChild( XmlDataContentTag  contentTag, int... index)
    {
        // Looked up with the same arguments as isChildMapable, so a true result there means the
        // type check below passes.
        NSField field = curContent.find( contentTag.getFullName(), null, true, true, true);
        if(field ==  null)
            throw new XmlDataException.UnknownField( contentTag.getFullName());

        if( !(field instanceof NSRecord))
            throw new XmlDataException.ImproperDocumentType( field.getName());

        // These six pushes must match the six pops in parent() in number and order, since the
        // stacks are read together as one level.
        recordStack.push( curRecord);
        dataStack.push( curData);
        contentStack.push( curContent);
        missingTagStack.push(missingTag);
        indexStack.push(curIndex);
        selectorStack.push(selector);
       
        // set up content for new context
        IData newCurData = null;  // we assume mappable record is containee
        // -1 marks no index; parent() then writes back without one.
        curIndex = -1;
        if(index.length != 0)
           curIndex = index[0]; 
           
        if( curData != emptyDataMarker)
        {
            XmlDataCursor xdc = XmlData.getXmlDataCursor(curData);
            // If the child exists its data becomes current and nothing is pending. Otherwise the
            // level starts empty and remembers contentTag for parent() to write back.
            if( xdc.first( contentTag))  //No indexed retrieval if no data at this point?
            {               
                // The child must be a document; any other stored value throws FormatError.
                Object o = xdc.get(index);
                if(!(o instanceof IData))
                    throw new XmlDataException.FormatError();
                    newCurData = (IData)o;
                    missingTag = emptyMarker;
            }
            else
                missingTag = contentTag;  
        }
        else
            missingTag = contentTag;
        

        NSRecord newRecord = (NSRecord)field;
        NSRecord content = getContentRecord( newRecord);
        if( (content == null))
            throw new XmlDataException.ImproperDocumentType( newRecord.getName());

        curRecord = newRecord;
        curContent = content;
        
        if(newCurData == null)
            newCurData = emptyDataMarker;
        
        curData = newCurData;
        selector = contentTag;
        
        return curData != null;
    }       
    
    /** 
     * Set mapping chain
     * @param tags An <code>XmlDataContentTag</code> array
     * @return The mapping depth achieved.
     */
    public int  mapPath(XmlDataContentTag ... tags)
    {
        // Each tag's own non-negative index selects the occurrence. mapChild either succeeds or
        // throws, so the returned depth always equals tags.length. An exception leaves the levels
        // already entered in place.
        for (XmlDataContentTag t : tags)
        {
            int i = t.getIndex();
            if (i < 0)
                mapChild(t);
            else
                mapChild(t, i);
        }
        return tags.length;
    }        
      
    /**
     * Set mapping to the parent context.
     * @return Boolean true if success
     */
    public boolean    parent( int...num)
    {   
        // With a count, steps up that many levels and stops at the first failure, staying where it
        // got to. A count of 0 or less succeeds without moving.
        if(num.length > 0)
        {
            for(int i = num[0]; i > 0; i--)
                if(!parent())
                    return false;
            return true;
        }
        
        // At the root there is nothing to pop.
        if( recordStack.size() == 0)
            return false;
        
        // set up for cleanup after popping
        IData tempData = curData;
        int tempIndex = curIndex;
        XmlDataContentTag tempMissing = missingTag;

        curRecord = recordStack.pop();
        curContent = contentStack.pop();
        curData = dataStack.pop();
        missingTag = missingTagStack.pop();
        curIndex = indexStack.pop();
        selector = selectorStack.pop();

        // address any empty holes after popping... recursive; a level left empty is written as a
        // new empty group, never as the shared marker
       if( tempMissing != emptyMarker)
        {
           if( tempData == emptyDataMarker)
                tempData = XmlData.createGroupValue();
           if(tempIndex >= 0) 
                set(tempMissing, tempData, tempIndex);
           else
                set(tempMissing, tempData);
        }
        return true;
    }  
      
  /**
     * Set value or record at cursor position
     * @param cTag The content tag of the desired value
     * @param val A object sequence to the parent record of the mapped record member
     * @param index An optional index <code>int</code>
     */
    public void    set( XmlDataContentTag cTag, Object val,  int... index)
    {   
        // special operation to form pair between [any tag contentTag, value] 
        // and regular tag contentTag, and post value. Further, there is a
        // sustitution object [in XmlData make it so ] wherein the dtd contentTag is
        // multivalent and everything must be type and contentTag coerced.

        Object value = null;
        if(cTag instanceof XmlDataSubstitutionTag)
        {
            XmlDataContentTag ct = ((XmlDataSubstitutionTag)cTag).getContentName();
            if(ct != null)
                value =  XmlData.createSubstitution( (XmlDataElementTag)(ct), val);
            else
                value = val;
        }
        else if( cTag instanceof XmlDataAnyTag)
        {
           XmlDataContentTag ct = ((XmlDataAnyTag)cTag).getContentName();
           if(ct != null)
                value = XmlData.createAny( (XmlDataElementTag)(ct), val);
           else
                value = val;
        }
        else
            value = val;   

        // Only data already holding the field is updated in place. Everything else goes to
        // commonSet, which also creates the group when the level is empty.
        if( (curData != null) & (curData != emptyDataMarker))
        {  
       
            // manage any model performance constraints at iterator update.
            String target = cTag.getFullName();
            HashMap<String,Integer> order = curContent.getFieldOrderMap() ;
            Integer insert = order.get( target); 
            XmlDataCursor xdc = XmlData.getXmlDataCursor(curData);

            if( xdc.first(cTag))
            {
                //maybe mapping is below max, or past top of index
                int i = 0;
                if(index.length > 0)
                {   
                    i = index[0];
                    // The index may equal the stored count, which appends, but must stay below the
                    // schema maximum. With 2 stored and max 4, index 2 appends, index 3 throws
                    // because it exceeds the count, and index 4 throws on max.
                    if(i > xdc.count())
                        throw new XmlDataException.IndexOutOfRange(i); 
                }
                int max = curContent.getField(insert).getMax();

                if(i >= max)
                    throw new XmlDataException.IndexOutOfRange(i);
                    
                if(i == xdc.count()) //Avoid setter contentTag for non-existent element
                    xdc.insertAfter(value,-1);
                else
                    xdc.setValue(value, index);
                return;
            }
        }
        
        commonSet(cTag, value, index);
    } 

    /**
     * Set set value or mapping object
     * @param contentTag The content tag of the desired value copy
     * @param obj The field value object or record reference to be mapped.
     */
    public void    setObject( XmlDataContentTag  contentTag, Object obj)
    {
        String target = contentTag.getFullName();
        HashMap<String,Integer> order = curContent.getFieldOrderMap() ;
        Integer insert = order.get( target); 
        if( insert ==  null)
            throw new XmlDataException.UnknownField(contentTag.getFullName());
        if( curData == emptyDataMarker)
            curData = XmlData.createGroupValue();

        XmlDataCursor xdc = XmlData.getXmlDataCursor(curData);

        // An empty group gets the object as its only child, whatever the model.
        if(!xdc.first())
        {
              // just have to start one
                xdc.insertAfter( contentTag, obj);
                return;
        }
        // manage any model performance constraints at iten update.
        int ipos = insert.intValue();
        int curPos = -1;
        int           prevPos, model = curContent.modelType();
        String  curKey = null;

        // Same placement rules as commonSet, applied to whole objects without an index.
        switch(model)
        {
            case    1:
                xdc.home();

                while(xdc.next())
                {
                    curKey = xdc.getTag().getFullName();
                    prevPos = curPos;
                    curPos = order.get( curKey).intValue();

                    if( curPos < prevPos)
                        throw new XmlDataException.ModelConflict("abc");

                    if( curPos < ipos)  // skip the store operation
                        continue;

                    if( curPos == ipos)
                    {
                        xdc.setObject(obj);
                        break;
                    }
                    // curPos > ipos
                    xdc.insertBefore( contentTag, obj);
                    break;
                }
                // every stored field comes earlier: append after the last one
                if( curPos < ipos)
                    xdc.insertAfter( contentTag, obj);
                break;

            case    2:

                if( xdc.first(contentTag))
                {
                    xdc.setObject( obj);
                    break;
                }

                /*
                * Else there are no contentTag... replacements so delete
                * any mutipliers. forward only.
                */
                while(xdc.deleteObject());

                xdc.insertAfter( contentTag,obj);
                break;

            case    3:

                if(xdc.first(contentTag))
                {
                    xdc.setObject(obj);
                    break;
                }
                xdc.last();
                xdc.insertAfter( contentTag, obj);
                break;

            // unsupported content model
            default:
                throw new XmlDataException.ImproperDocumentType("xyz");
        }
    }

   /**
     * Set value
     * @param cTag The content tag of the desired value
     * @param val A object sequence to the parent record of the mapped record member
     * @param index An optional index <code>int</code>
     */
    public void    setValue( XmlDataContentTag cTag, Object val,  int... index)
    {   
        // special operation to form pair between [any tag contentTag, value] 
        // and regular tag contentTag, and post value. Further, there is a
        // sustitution object [in XmlData make it so ] wherein the dtd contentTag is
        // multivalent and everything must be type and contentTag coerced.

        if( (curData != null) & (curData != emptyDataMarker))
        {   
            XmlDataCursor xdc = XmlData.getXmlDataCursor(curData);
            // Unlike set(), an existing field accepts only indexes below the stored count; this
            // never appends.
            if( xdc.first(cTag))
             {
                 if(index.length  > 0)
                 {
                    int i = index[0];
                    if( i >= xdc.count())
                        throw new XmlDataException.IndexOutOfRange(i);
                 }
                 
                 val = formValue(cTag, val);
                 xdc.setValue(val, index);
                 return;
            }
        }
       
       //no current mapping
       
        if(  (cTag instanceof  XmlDataAnyTag) || (cTag instanceof XmlDataSubstitutionTag))
            throw new XmlDataException.FormatError();
            
       // Reached when the field or data is absent. Any and substitution tags are refused before
       // this, so the raw value needs no formValue wrapping.
       commonSet( cTag, val, index);
    
    }
    
    
 /**
 * Set the field Value inclusive of content tag at iterator position.
 *.
 *
 * @param  contentTag Parameter description <code>XmlDataContentTag</code>
 * @param  valueTag Parameter description <code>XmlDataContentTag</code>
 * @param  value Parameter description <code>Object</code>
 * @param  index Parameter description <code>int</code>
 */
 
    public void setValueAndTag(XmlDataContentTag contentTag, XmlDataContentTag valueTag, Object value, 
    int... index)
    {   
  
        // special operation to form pair between [any tag contentTag, value] 
        // and regular tag contentTag, and post value. Further, there is a
        // sustitution object [in XmlData make it so ] wherein the dtd contentTag is
        // multivalent and everything must be type and contentTag coerced.

    
        if(contentTag.isAny())
        {
            // An any field needs an element value tag. A substitution contentTag reaching this
            // branch instead requires an IData value.
            if(valueTag instanceof XmlDataElementTag )
                value =  XmlData.createAny((XmlDataElementTag)(valueTag), value);
            else if( contentTag instanceof XmlDataSubstitutionTag)
            {
                if( !(value instanceof IData))
                    throw new XmlDataException.FormatError();                    
                value =  XmlData.createAny((XmlDataSubstitutionTag)(valueTag), (IData)value);
            }
            else                                               
                throw new XmlDataException.TagAndContentConflict();
        }
        else if(contentTag.isSubstitution())
        {
            // A substitution field accepts only an element value tag.
            if(! (valueTag instanceof XmlDataElementTag ))
                throw new XmlDataException.TagAndContentConflict();
                
            value =  XmlData.createSubstitution((XmlDataElementTag)(valueTag), value);
        }
  
       if( (curData != null) & (curData != emptyDataMarker))
        {  
       
            // manage any model performance constraints at iterator update.
            String target = contentTag.getFullName();
            HashMap<String,Integer> order = curContent.getFieldOrderMap() ;
            Integer insert = order.get( target); 
            XmlDataCursor xdc = XmlData.getXmlDataCursor(curData);

            if( xdc.first(contentTag))
            {
                //maybe mapping is below max, or past top of index
                int i = 0;
                if(index.length > 0)
                {   
                    i = index[0];
                    if(i > xdc.count())
                        throw new XmlDataException.IndexOutOfRange(i); 
                }
                int max = curContent.getField(insert).getMax();
                 
                if(i >= max)
                    throw new XmlDataException.IndexOutOfRange(i);
                    
                // Same index and maximum rules as set().
                if(i == xdc.count()) //Avoid setter contentTag for non-existent element
                    xdc.insertAfter(value,-1);
                else
                    xdc.set(value, index);
                return;
            }
        }
        commonSet(contentTag, value, index);              
   }

   /**
 * Set the value tag only on a field which may either be any or substitution, and which
 * contains a valid Value at iterator position.
 *.
 *
 * @param  contentTag Parameter description <code>XmlDataContentTag</code>
 * @param  valueTag Parameter description <code>XmlDataElementTag</code>
 * @param  index Parameter description <code>int</code>
 */
    public void setValueTag(XmlDataContentTag contentTag, XmlDataElementTag valueTag, int... index)
    {
        HashMap<String, Integer> order = curContent.getFieldOrderMap();
        Integer insert = order.get(contentTag.getFullName());
        if (insert == null)
            throw new XmlDataException.UnknownField(contentTag.getFullName());
           
        // With no data there is nothing to retag, so absence throws instead of returning null.
        if (curData == emptyDataMarker)
            throw new XmlDataException.TagNotFound(contentTag.getFullName());

        XmlDataCursor xdc = XmlData.getXmlDataCursor(curData);

        if (!xdc.first(contentTag))
            throw new XmlDataException.TagNotFound(contentTag.getFullName());

        // Validate the content at mapping cursor
        xdc.getValue(index);

        // Only any or substitution content carries a separate value tag; other content is refused
        // with TagConflict.
        if (!xdc.isSubstitution() && !xdc.isAny())
            throw new XmlDataException.TagConflict(contentTag.getFullName());

        xdc.setValueTag( valueTag, index);
    }

    /*
     * Stores a value for the given field, placing it according to the
     * content model of the current record.
     */
    void    commonSet( XmlDataContentTag cTag,  Object value, int...    index)
    {
        String target = cTag.getFullName();
        // set() and setValueAndTag() reach this without a field check of their own, so unknown
        // names are caught here.
        HashMap<String,Integer> order = curContent.getFieldOrderMap() ;
        Integer insert = order.get( target); 
        if( insert ==  null)
            throw new XmlDataException.UnknownField(cTag.getFullName());
        if( curData == emptyDataMarker) //just in case
            curData = XmlData.createGroupValue();
        XmlDataCursor xdc = XmlData.getXmlDataCursor(curData);
        // With no children at all, the value becomes the first child. An explicit index 0 always
        // stores a one-element array; otherwise an array is made only when the field has
        // dimensions. In array form a non-IData value must be a String, or the cast throws
        // ClassCastException.
        if(!xdc.first())
        {
            // just have to set one
             if((index.length == 0) || (index[0] != 0))
             {
                int dim = curContent.getField(insert).getDimensions();
                if(dim > 0){
                    if(value instanceof IData )
                        xdc.insertAfter( cTag, new IData[] { (IData)value });
                    else
                        xdc.insertAfter( cTag, new String[] { (String)value });
                }
                else
                    xdc.insertAfter(cTag, value);
            }
            else{
                if( value instanceof IData)
                     xdc.insertAfter( cTag, new IData[] { (IData)value });
                else
                     xdc.insertAfter( cTag, new String[] { (String)value });
            }
            return;
        }
   
        // manage any model performance constraints at iten update.
        int ipos = insert.intValue();
        int curPos = -1;
        int prevPos, model = curContent.modelType();
        String  curKey = null;

        switch(model)
        {
            // Model 1 keeps children in field order. The walk requires order positions never to
            // decrease. It replaces the first child of the same field, or inserts before the first
            // child of a later field, or appends when every child belongs to an earlier field.
            case    1:

                xdc.home();

                while(xdc.next())
                {
                    curKey = xdc.getTag().getFullName();
                    prevPos = curPos;
                    curPos = order.get(curKey).intValue();

                    if(curPos < prevPos)
                        throw new XmlDataException.ModelConflict("abc");

                    if(curPos < ipos) 
                        continue;

                    if(curPos == ipos)
                    {   
                        xdc.set(value, index);
                        break;
                    }
                                      // curPos > ipos
                    //  nonzero index is an error
                    if(index.length == 1 && (index[0] > 0))
                        throw new XmlDataException.IndexOutOfRange(index[0]);

                    // Inserting before a later field only creates a first occurrence, so a
                    // positive index is refused above and any other index is ignored.
                    xdc.insertBefore( cTag, value);  // disregard index!
                    break;
                }
                // every stored field comes earlier: append after the last one
                if(curPos < ipos)
                    xdc.insertAfter( cTag, value);
                break;

            // Model 2 holds this field alone. An existing occurrence is replaced. Otherwise
            // deleteObject is repeated until it returns false, clearing what follows the cursor,
            // and the value is then appended.
            case    2:

                if(xdc.first(cTag))
                {
                    xdc.set(value, index);
                    break;
                }
                /*
                 * Else there are no cTag... replacements so delete
                 * any mutipliers. forward only.
                 */
                while(xdc.deleteObject());
                                          //nonzero index is an error
                if(index.length == 1 && (index[0] > 0))
                       throw new XmlDataException.IndexOutOfRange(index[0]);

                 xdc.insertAfter( cTag, value);
                 break;

            // Model 3 has no ordering rule: an existing occurrence is replaced, otherwise the
            // value goes after the last child.
            case    3:

                if(xdc.first(cTag))
                {
                    xdc.set(value, index);
                    break;
                }
                xdc.last();

                xdc.insertAfter( cTag, value);
                break;

            // unsupported content model
            default:
                throw new XmlDataException.ImproperDocumentType("xyz");
        }
    }

    
    
    /**
     * For model 6 the content record is the first record member with role 7 or a substitution
     * reference. A non-record field with role 8 met first ends the search with null. Models 4 and
     * 5 have no content record, and every other model is its own content.
     */
    static NSRecord    getContentRecord( NSRecord rec)
    {
        byte model = rec.modelType();
        NSField[] fields = rec.getFields();
        if( model == 6){
            for(int j = 0; j < fields.length; j++){
                if( (fields [j] instanceof NSRecord)){
                    // find record member, ref type dependent, return member else we delay
                    if(  fields[ j].role() == 7 ||
                        isSubs(fields[j]))
                        return (NSRecord)fields[ j];
                }
                else if( fields[ j].role() == 8)
                    return null;
            }
            return null;
        }
        else if( (model == 5) || (model == 4))
            return null;
        else
            return rec;
    } 
    
    /**
     * True only for a record reference whose target record has role 11.
     */
    static boolean isSubs(NSField f)
    {
        if (f instanceof NSRecordRef)
        {
            NSRecord r = ((NSRecordRef) f).getNSRecord();
            return r.role() == 11;
        }
        return false;
    }

    /**
     * Pairs the value with the tag's content name for substitution and any tags. Without a content
     * name, or for other tags, the value is returned unchanged.
     */
    Object formValue(XmlDataContentTag contentTag, Object value)  
    {
    Object tempData = null;
        if(contentTag instanceof XmlDataSubstitutionTag)
            {
                XmlDataContentTag ct = ((XmlDataSubstitutionTag)contentTag).getContentName();
            
                if(ct != null)
                    tempData =  XmlData.createSubstitution( (XmlDataElementTag)(ct), value);
                else
                    tempData = value;
            }
        else if( contentTag instanceof XmlDataAnyTag)
            {
                XmlDataContentTag ct = ((XmlDataAnyTag)contentTag).getContentName();
                
                if(ct != null)
                    tempData =  XmlData.createAny( (XmlDataElementTag)(ct), value);
                else
                    tempData =  value;
            }
         else
            tempData = value;
         return tempData;
    } 
}
