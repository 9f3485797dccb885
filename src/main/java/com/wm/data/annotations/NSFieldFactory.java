/*
 * Turns one Params annotation value into a namespace field, choosing a string, object,
 * record-reference or record field by its field type. Each result passes through the static
 * nsField. The last record built stays in rec, so later string and object fields that name it are
 * nested inside it. Processor.getParams calls this once per Params in order, so a record must come
 * before its member fields.
 */
package com.wm.data.annotations;

import com.wm.data.IData;
import com.wm.data.IDataFactory;
import com.wm.data.IDataUtil;
import com.wm.lang.ns.NSField;
import com.wm.lang.ns.NSName;
import com.wm.lang.ns.NSRecord;
import com.wm.lang.ns.NSRecordRef;

class NSFieldFactory {
	static volatile NSField nsField = null;
	static volatile NSRecord rec = null;
    private NSFieldFactory() { }
	public static NSField buildNSField (Params parameters) {
		
		Constants.FieldType fieldType = parameters.fieldType();
		switch (fieldType){
			case STRING :
					// instantiates a Java Field
					nsField = new NSField(null,parameters.fieldName(), NSField.FIELD_STRING, parameters.field().value);
					// Must run after nsField is assigned, because it changes that shared field in
					// place.
					setNSFieldValues(parameters);
					break;
					
			case OBJECT :
					// instantiates a Java Field
					nsField = new NSField(null,parameters.fieldName(), NSField.FIELD_OBJECT, parameters.field().value);
					setNSFieldValues(parameters);
					break;
			
			case RECORDREF :
	 				// instantiates a Java Field of type RecordRef
					NSRecordRef nsRecRef= new NSRecordRef(null, parameters.fieldName(), 
							new NSRecord(null,null,0), parameters.field().value);
					setRecordRefValues(parameters, nsRecRef);
					nsField = nsRecRef;
					break;
					
			case RECORD :
	 				// instantiates a Java Field
	 				rec = new NSRecord(null,parameters.fieldName(), parameters.field().value);
					nsField = rec;
					if(!parameters.required())
					{nsField.setOptional(true);
					}
					break;
		}
		return nsField;
	}
	
	
	private static void setNSFieldValues(Params params)
	{
					

					//Operation to check for required input value
					if (!params.required())
					{nsField.setOptional(true);
					}
					
					//Operation to check for picklist
					if (params.pickList().length > 1)
					{
					String[] pickListArray = Processor.pickListBuilder(params.pickList());
					nsField.setStringOptions(pickListArray);
					}
					
					//Add the current field to the record it names
					if(params.recordName() != "" && rec != null)
					{	if (rec.getName().equals(params.recordName() ))
							{rec.addField(nsField);
							}
					}
	}
	private static void setRecordRefValues(Params parameters, NSRecordRef nsRecRef)
	{
		// The reference points at the record named by recordRefNSName and is closed; only the
		// hints IData, holding two false editor flags, is attached to the field.
		nsRecRef.setRecRef(NSName.create(parameters.recordRefNSName()));	
		nsRecRef.setClosed(true);
		IData data=IDataFactory.create();			
		IData dataHints=IDataFactory.create();
		IDataUtil.put(dataHints.getCursor(), "field_largerEditor", "false");
		IDataUtil.put(dataHints.getCursor(), "field_password", "false");
		IDataUtil.put(data.getCursor(), "node_hints", dataHints);
		nsRecRef.setHints(dataHints);
		nsRecRef.setComment("");
	}

}
