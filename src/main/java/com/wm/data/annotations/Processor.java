package com.wm.data.annotations;

import com.wm.app.b2b.util.ClassInfo;
import com.wm.app.b2b.util.MethodInfo;
import com.wm.lang.ns.NSField;
import com.wm.lang.ns.NSName;
import com.wm.lang.ns.NSRecord;
import com.wm.lang.ns.NSRecordRef;
import com.wm.lang.ns.NSServiceType;
import com.wm.lang.ns.NSSignature;
import com.wm.util.Values;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;

/**
 * For each JavaService method, writes a node.ndf that describes the service and its input and
 * output signature under a tmp/frag directory.
 */
@SupportedAnnotationTypes("com.wm.data.annotations.JavaService")
@SupportedSourceVersion(SourceVersion.RELEASE_8)
public class Processor extends AbstractProcessor {
	

	private String buildDir;
	private static String methodName;
	private static String className = null;
	private static String pkgName = null;
	private static File sroot = null;
    static FragJavaService ni;
    private static String NODE_FILE = "node.ndf";
    private static volatile NSField nsField = null;
	static  NSRecordRef recRef = null;
	
	@Override public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv)
	{
		

	    // buildDir must be passed as the processor option -AbuildDir. Without it, new File(null)
	    // below throws NullPointerException.
	    buildDir = (String) processingEnv.getOptions().get("buildDir");
	    // loop over all the annotations that javac passes us
	    for (TypeElement typeElement : annotations)
	    {

	        //get all the elements annotated with the current annotation
	        for (Element element : roundEnv.getElementsAnnotatedWith(typeElement))
	        {
	            // Reject annotated methods that are neither static nor final
	            if(!element.getModifiers().contains(Modifier.STATIC) &&
	               !element.getModifiers().contains(Modifier.FINAL)){
	               throw new RuntimeException("The method " + element.getSimpleName().toString() + " has to be static or final.");
	            }
				JavaService annotationElement = element.getAnnotation(JavaService.class);
				methodName = element.getSimpleName().toString();
				// A method's enclosing element is its type. That type's enclosing element is the
				// package when the class is top-level.
				className = element.getEnclosingElement().toString();
				pkgName = element.getEnclosingElement().getEnclosingElement().toString();
				// The fragment root sits under tmp/frag in the grandparent directory of buildDir.
				// mkdir creates only the last level, so frag only when tmp exists. The rest, and the
				// service's own directories, are created by mkdirs below.
				sroot = new File(new File(new File(buildDir).getParentFile().getParent(), "tmp"), "frag");
				sroot.mkdir();

				NSRecord inputNSRecord = null;
				NSRecord outputNSRecord = null;
				FileOutputStream fos = null;
				WriteFrag jfrag =  new WriteFrag();
		        ClassInfo info = null;
				File outDir = null;
		        File nodeFile = null;

				NSName nsName = null;
				// An empty name falls back to "class:method", for example "a.b.C:run".
				if (annotationElement.name().isEmpty())
					nsName = NSName.create(className + ":" + methodName);
				else
					nsName = NSName.create(annotationElement.name());
				
				//User can enter empty Input parameters too
				NSRecord input = new NSRecord(null,nsName.getNodeName() + "Input", 0);
				inputNSRecord = getParams(annotationElement.input(), input);
				
				//User can enter empty Output parameters too
				NSRecord output = new NSRecord(null, nsName.getNodeName() + "Output", 0);
				outputNSRecord = getParams(annotationElement.output(), output);
				
		        try
		        {
		        
		        // fragment also replaces the static ni for this service.
		        info = fragment( inputNSRecord,outputNSRecord,methodName, pkgName, className, nsName.toString());
				outDir = nsName.getNodeDir(sroot);
				outDir.mkdirs();
				nodeFile = new File(outDir,NODE_FILE);
		        fos = new FileOutputStream(nodeFile);
		        try {
				ByteArrayOutputStream os = jfrag.writeFrags(info );

		        fos.write(os.toByteArray());
		        } finally {
		        fos.close();
		        }
		        
		        } catch (IOException e) {
		        	// Any write failure stops the compilation with the package and service name.
		        	throw new RuntimeException("Error while writing for " + pkgName + "/" + nsName, e);
		        }
	        
	            
	        }
	    }
	    // Returning true claims the JavaService annotations, so no later processor is offered
	    // them.
	    return true;
	}


    /**
     * Wraps the signature in a single-method ClassInfo, then copies signature, specification,
     * stateless flag and service types into the static ni. The returned ClassInfo is what
     * writeFrags serializes.
     */
    protected  ClassInfo fragment(NSRecord inputFields, NSRecord outputFields, String methodName, String pkgName, String className, String nsName) throws IOException{
			NSSignature  sig = new NSSignature(null, null);

			Vector<MethodInfo> methods = new Vector<MethodInfo>();
			
			sig.setInput(inputFields);
			sig.setOutput(outputFields);
			
			MethodInfo mi = new MethodInfo(methodName, null, null);
			mi.setEncodeUtf8(true);
			// Set the service signature if necessary
			if ((sig.getInput() != null) || (sig.getOutput() != null))
				mi.setSignature(sig);
			methods.addElement(mi);
			

		MethodInfo[] methodInfo = methods.toArray(new MethodInfo[0]);
		
		
	        Values val = new Values ();
	        val.put("class", className );
	        val.put("package", pkgName);
	        val.put("methods", methodInfo);

	    

	        ClassInfo info = new ClassInfo(val);
	        MethodInfo[] method= info.getMethods();
			// Thrown as IOException so that process reports it like a write failure.
			if (method == null)
				throw new IOException("Annotations is not associated with method");
			//setup the new ni
			Package packageName = new Package(pkgName);
			 
			ni = new FragJavaService(packageName, NSName.create(nsName), NSServiceType.create("java","unknown"));
			 
			 
			// setup signature
			if (method[0].getSignature() != null)
				ni.setSignature(method[0].getSignature());
			 
			// setup specification
			if (method[0].getSpecification() != null)
				ni.setSpecification(NSName.create(method[0].getSpecification()));
			 
			// setup stateless
			if (method[0].isStateless())
				ni.setStateless(true);
			 
			// setup the service sub type
			if (method[0].getServiceSubtype() != null)
				ni.getServiceType().setSubtype(method[0].getServiceSubtype());
			 
			// set the service sig type
			if (method[0].getServiceSigtype() != null)
				ni.setServiceSigtype(method[0].getServiceSigtype());
			return info;
		
    }


	/**
	 * Fields are added in Params order. STRING and OBJECT fields that name a record are skipped
	 * here, because NSFieldFactory adds them to the matching RECORD built before them. A RECORD
	 * must therefore come before the fields that name it.
	 */
	private static NSRecord getParams(Params[] parameters, NSRecord nsRecord)
	{
		//translating a Params object into an NSField object 
		
			for ( int i = 0 ; i <parameters.length ; i++)
			{

				Constants.FieldType fieldType = parameters[i].fieldType();
				switch (fieldType){
					case STRING :
							// instantiates a Java Field
							nsField = NSFieldFactory.buildNSField(parameters[i]);
							// fields that name a record are not added at this level
							if(!parameters[i].recordName().equals(""))
							{continue;}
							break;
									
					case OBJECT :
							// instantiates a Java Field
							nsField = NSFieldFactory.buildNSField(parameters[i]);
							// fields that name a record are not added at this level
							if(!parameters[i].recordName().equals(""))
							{continue;}
							break;
				
					case RECORDREF :
			 				// instantiates a Java Field of type RecordRef
							nsField = NSFieldFactory.buildNSField(parameters[i]);
							
							break;

					case RECORD :
			 				// instantiates a Java Field Of Type Record
							nsField = NSFieldFactory.buildNSField(parameters[i]);
							break;
				}
				// RECORD and RECORDREF fields are always added at this level.
				nsRecord.addField(nsField);
			}
		return nsRecord;
	}

	/**
	 * Trims each entry and drops duplicates after trimming, keeping first-seen order: {" a", "b ",
	 * "a"} gives {"a", "b"}.
	 */
	static String[] pickListBuilder( String[]  name)
	{
		LinkedHashSet<String> pickList = new LinkedHashSet<String>();
			for ( String string: name )
			{
				pickList.add(string.trim());
			}
				
			String[] pickListArray = new String[pickList.size()];
			pickList.toArray(pickListArray);
		return pickListArray;
	}
}
