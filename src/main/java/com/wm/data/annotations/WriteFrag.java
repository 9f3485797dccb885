package com.wm.data.annotations;

import com.wm.app.b2b.util.ClassInfo;
import com.wm.app.b2b.util.MethodInfo;
import com.wm.lang.ns.NSField;
import com.wm.lang.ns.NSRecord;
import com.wm.lang.ns.NSRecordRef;
import com.wm.lang.ns.NSSignature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes the node.ndf of the service in Processor.ni: a Values document of named values
 * ({@code <value name="...">}), records ({@code <record>}) and lists ({@code <array>}).
 * <pre>
 * &lt;Values version="2.0"&gt;
 *   &lt;value name="svc_name"&gt;demo.util:echo&lt;/value&gt;
 *   ... svc_class, svc_package, svc_method, svc_type, svc_subtype, and when set svc_sigtype,
 *       stateless, svc_spec
 *   &lt;record name="svc_sig"&gt;
 *     &lt;array name="sig_in"&gt; one &lt;record&gt; per field: field_name, field_type (string,
 *       object, record, recref), field_dim, field_opt, field_options when set, and rec_fields for
 *       a record or rec_ref for a record reference &lt;/array&gt;
 *     &lt;array name="sig_out"&gt; ... &lt;/array&gt;
 *   &lt;/record&gt;
 * &lt;/Values&gt;
 * </pre>
 */
public class WriteFrag {

	/**
	 * @param info the class and its one method that Processor.fragment built along with
	 *        Processor.ni
	 * @return the node.ndf text, in UTF-8 when the method asks for it, else in the platform's
	 *         default charset
	 */
	public ByteArrayOutputStream writeFrags(ClassInfo info) throws IOException {
		FragJavaService svc = Processor.ni;
		MethodInfo method = info.getMethods()[0];
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement("Values");
			root.setAttribute("version", "2.0");
			doc.appendChild(root);
			root.appendChild(value(doc, "svc_name", svc.getNSName().toString()));
			root.appendChild(value(doc, "svc_class", info.getClassName()));
			root.appendChild(value(doc, "svc_package", info.getPackageName()));
			root.appendChild(value(doc, "svc_method", method.getName()));
			root.appendChild(value(doc, "svc_type", svc.getServiceType().getType()));
			root.appendChild(value(doc, "svc_subtype", svc.getServiceType().getSubtype()));
			if (svc.getServiceSigtype() != null)
				root.appendChild(value(doc, "svc_sigtype", svc.getServiceSigtype()));
			if (svc.isStateless())
				root.appendChild(value(doc, "stateless", "yes"));
			if (svc.getSpecification() != null)
				root.appendChild(value(doc, "svc_spec", svc.getSpecification().toString()));
			NSSignature sig = svc.getSignature();
			if (sig != null) {
				Element sigRecord = doc.createElement("record");
				sigRecord.setAttribute("name", "svc_sig");
				if (sig.getInput() != null)
					sigRecord.appendChild(fields(doc, "sig_in", sig.getInput()));
				if (sig.getOutput() != null)
					sigRecord.appendChild(fields(doc, "sig_out", sig.getOutput()));
				root.appendChild(sigRecord);
			}

			String charset = method.isEncodeUtf8() ? "UTF-8" : Charset.defaultCharset().name();
			Transformer out = TransformerFactory.newInstance().newTransformer();
			out.setOutputProperty(OutputKeys.ENCODING, charset);
			out.setOutputProperty(OutputKeys.INDENT, "yes");
			out.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			out.transform(new DOMSource(doc), new StreamResult(os));
			return os;
		} catch (ParserConfigurationException | TransformerException e) {
			throw new IOException("Cannot write the node of " + svc.getNSName(), e);
		}
	}

	/**
	 * @return an array named name that holds one record per field of rec, in order.
	 */
	private static Element fields(Document doc, String name, NSRecord rec) {
		Element array = doc.createElement("array");
		array.setAttribute("name", name);
		for (NSField field : rec.getFields())
			array.appendChild(field(doc, field));
		return array;
	}

	private static Element field(Document doc, NSField field) {
		Element rec = doc.createElement("record");
		rec.appendChild(value(doc, "field_name", field.getName()));
		String kind;
		if (field instanceof NSRecordRef)
			kind = "recref";
		else if (field instanceof NSRecord)
			kind = "record";
		else
			kind = field.getType() == NSField.FIELD_OBJECT ? "object" : "string";
		rec.appendChild(value(doc, "field_type", kind));
		rec.appendChild(value(doc, "field_dim", Integer.toString(field.getDimensions())));
		rec.appendChild(value(doc, "field_opt", Boolean.toString(field.isOptional())));
		if (field.getStringOptions() != null) {
			Element options = doc.createElement("array");
			options.setAttribute("name", "field_options");
			for (String option : field.getStringOptions())
				options.appendChild(value(doc, null, option));
			rec.appendChild(options);
		}
		if (field instanceof NSRecordRef)
			rec.appendChild(value(doc, "rec_ref", ((NSRecordRef) field).getRecRef().toString()));
		else if (field instanceof NSRecord)
			rec.appendChild(fields(doc, "rec_fields", (NSRecord) field));
		return rec;
	}

	/**
	 * @param name the value's name, null for an entry of an array
	 */
	private static Element value(Document doc, String name, String text) {
		Element value = doc.createElement("value");
		if (name != null)
			value.setAttribute("name", name);
		value.setTextContent(text);
		return value;
	}
}
