/*
 * Tests the annotation processor by compiling a small class, demo.Echo, with javac in a temporary
 * folder and reading the node.ndf files it writes. The checks cover one named service's header,
 * signature fields, nested record fields, pick list and record reference. They also cover a second
 * service given no name, and the error for a method that is neither static nor final.
 */
package com.wm.data.annotations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.tools.ToolProvider;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

class ProcessorTest {

	/**
	 * The source up to the class brace; compile adds the body and the closing brace. The static
	 * imports let the annotations use bare names such as STRING and SCALAR.
	 */
	private static final String HEAD = "package demo;\n"
			+ "import com.wm.data.annotations.*;\n"
			+ "import static com.wm.data.annotations.Constants.FieldType.*;\n"
			+ "import static com.wm.data.annotations.Constants.Dimensions.*;\n"
			+ "public class Echo {\n";

	@TempDir
	Path dir;

	/** Runs javac with the processor on demo/Echo.java; returns its exit code, output in err. */
	private int compile(String body, ByteArrayOutputStream err) throws Exception {
		Path src = dir.resolve("Echo.java");
		Files.writeString(src, HEAD + body + "}\n");
		Path classes = Files.createDirectories(dir.resolve("build/classes"));
		// Compiles against the test's own class path so the annotations and the processor resolve.
		// The node files are then read from tmp/frag in the temporary folder, beside build, not
		// from the classes folder.
		return ToolProvider.getSystemJavaCompiler().run(null, err, err,
				"-cp", System.getProperty("java.class.path"),
				"-processor", "com.wm.data.annotations.Processor",
				"-AbuildDir=" + classes, "-d", classes.toString(), src.toString());
	}

	@Test
	void writesNodeOfEachService() throws Exception {
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		int rc = compile("@JavaService(name = \"demo.util:echo\", input = {\n"
				+ " @Params(fieldName = \"text\", fieldType = STRING, field = SCALAR),\n"
				+ " @Params(fieldName = \"extra\", fieldType = OBJECT, field = LIST, required = false),\n"
				+ " @Params(fieldName = \"opts\", fieldType = RECORD, field = SCALAR),\n"
				+ " @Params(fieldName = \"mode\", fieldType = STRING, field = SCALAR, recordName = \"opts\","
				+ "  pickList = {\" a\", \"b \", \"a\"}),\n"
				+ " @Params(fieldName = \"ref\", fieldType = RECORDREF, field = TABLE,"
				+ "  recordRefNSName = \"demo.docs:doc\")},\n"
				+ " output = @Params(fieldName = \"out\", fieldType = STRING, field = SCALAR))\n"
				+ "public static void echo() {}\n"
				+ "@JavaService public final void other() {}\n", err);
		// The compiler output is the failure message, so a failed build shows its errors.
		assertEquals(0, rc, err.toString());

		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(dir.resolve("tmp/frag/demo/util/echo/node.ndf").toFile());
		XPath x = XPathFactory.newInstance().newXPath();
		String in = "/Values/record[@name='svc_sig']/array[@name='sig_in']/record";
		StringBuilder head = new StringBuilder();
		for (String key : new String[] {"svc_name", "svc_class", "svc_package", "svc_method", "svc_type"})
			head.append(x.evaluate("/Values/value[@name='" + key + "']", doc)).append(' ');
		assertEquals("demo.util:echo demo.Echo demo echo java ", head.toString());
		// For each field: name, kind, dimension, optional flag. SCALAR gives 0, LIST 1 and TABLE
		// 2; RECORDREF is written as recref, and required = false gives true.
		assertEquals("text string 0 false,extra object 1 true,opts record 0 false,ref recref 2 false,",
				fieldsOf(x, doc, in));
		assertEquals("demo.docs:doc", x.evaluate(in + "[4]/value[@name='rec_ref']", doc));
		String mode = in + "[3]/array[@name='rec_fields']/record";
		assertEquals("mode string 0 false,", fieldsOf(x, doc, mode));
		String options = mode + "/array[@name='field_options']";
		// The pick list " a", "b ", "a" comes out as two options, a and b: each entry is trimmed
		// and the second a is dropped.
		assertEquals("2 a b", x.evaluate("count(" + options + "/value)", doc) + " "
				+ x.evaluate(options + "/value[1]", doc) + " " + x.evaluate(options + "/value[2]", doc));
		assertEquals("out string 0 false,",
				fieldsOf(x, doc, "/Values/record[@name='svc_sig']/array[@name='sig_out']/record"));

		Document other = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(dir.resolve("tmp/frag/demo/Echo/other/node.ndf").toFile());
		// A service given no name is named after its class and method, demo.Echo:other.
		assertEquals("demo.Echo:other", x.evaluate("/Values/value[@name='svc_name']", other));
	}

	/** Each record's name, kind, dimensions and optional flag, "name kind dim opt," per record. */
	private static String fieldsOf(XPath x, Document doc, String records) throws Exception {
		StringBuilder b = new StringBuilder();
		// XPath positions count from 1, so the loop runs from 1 to the record count.
		int n = Integer.parseInt(x.evaluate("count(" + records + ")", doc));
		for (int i = 1; i <= n; i++) {
			String r = records + "[" + i + "]/value[@name='";
			b.append(x.evaluate(r + "field_name']", doc)).append(' ')
					.append(x.evaluate(r + "field_type']", doc)).append(' ')
					.append(x.evaluate(r + "field_dim']", doc)).append(' ')
					.append(x.evaluate(r + "field_opt']", doc)).append(',');
		}
		return b.toString();
	}

	@Test
	void rejectsMethodNeitherStaticNorFinal() throws Exception {
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		assertNotEquals(0, compile("@JavaService public void run() {}\n", err));
		assertTrue(err.toString().contains("The method run has to be static or final."), err.toString());
	}
}
