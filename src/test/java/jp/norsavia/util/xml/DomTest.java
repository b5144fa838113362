/*
 * Exercises the DOM implementation created through DocumentNodeImpl, using only the standard
 * org.w3c.dom interfaces except for the printing and source-position calls in the last test. The
 * tests cover moving children and inserting fragments, navigation, node types and names, owner
 * documents, plain and namespaced attributes, character data edits and splitText, and
 * getElementsByTagName lookups. The last test checks the plain and verbose tree printing. names
 * joins the node names of a NodeList with commas so a whole child order can be compared as one
 * string.
 */
package jp.norsavia.util.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class DomTest {

	static String names(NodeList list) {
		String ret = "";
		for (int i = 0; i < list.getLength(); i++) {
			ret += (i == 0 ? "" : ",") + list.item(i).getNodeName();
		}
		return ret;
	}

	@Test
	public void buildsTreesAndPlacesFragments() {
		Document doc = new DocumentNodeImpl();
		Element root = doc.createElement("root");
		doc.appendChild(root);
		Element a = doc.createElement("a");
		Element b = doc.createElement("b");
		Element c = doc.createElement("c");
		root.appendChild(a);
		root.appendChild(b);
		// c is not yet in the tree, so it simply goes before a, giving c,a,b.
		root.insertBefore(c, a);
		assertEquals("c,a,b", names(root.getChildNodes()));
		// Inserting c again before b first takes it out of its old place, so the result is a,c,b
		// with no duplicate. The following append likewise moves it to the end.
		root.insertBefore(c, b);
		assertEquals("a,c,b", names(root.getChildNodes()));
		root.appendChild(c);
		assertEquals("a,b,c", names(root.getChildNodes()));
		Text text = doc.createTextNode("t");
		// replaceChild returns the node it took out, and the text node takes b's place.
		assertSame(b, root.replaceChild(text, b));
		assertEquals("a,#text,c", names(root.getChildNodes()));
		// removeChild returns the node and clears its parent.
		assertSame(a, root.removeChild(a));
		assertNull(a.getParentNode());
		assertEquals("#text,c", names(root.getChildNodes()));

		DocumentFragment fragment = doc.createDocumentFragment();
		assertEquals(Node.DOCUMENT_FRAGMENT_NODE, fragment.getNodeType());
		fragment.appendChild(doc.createElement("f1"));
		fragment.appendChild(doc.createElement("f2"));
		// Appending a fragment moves its children, f1 then f2, and not the fragment node itself.
		root.appendChild(fragment);
		assertEquals("#text,c,f1,f2", names(root.getChildNodes()));
		DocumentFragment second = doc.createDocumentFragment();
		second.appendChild(doc.createComment("x"));
		second.appendChild(doc.createElement("g"));
		// insertBefore with a fragment places its children in their order before c.
		root.insertBefore(second, c);
		assertEquals("#text,#comment,g,c,f1,f2", names(root.getChildNodes()));
		// Children moved out of a fragment take root as their parent.
		assertSame(root, root.getLastChild().getParentNode());

		// a node under another parent is taken out there
		Element other = doc.createElement("other");
		// Appending c to other takes it out of root's children.
		other.appendChild(c);
		assertEquals("#text,#comment,g,f1,f2", names(root.getChildNodes()));
		// Inserting c back into root leaves other with no children.
		root.insertBefore(c, root.getFirstChild());
		assertEquals(0, other.getChildNodes().getLength());
		assertEquals("c,#text,#comment,g,f1,f2", names(root.getChildNodes()));
	}

	@Test
	public void navigatesAndAnswersNodeTypesAndOwners() {
		Document doc = new DocumentNodeImpl();
		// A document with no element yet has no document element. The comment appended first is
		// then skipped when the root is found.
		assertNull(doc.getDocumentElement());
		Comment comment = doc.createComment("c");
		doc.appendChild(comment);
		Element root = doc.createElement("root");
		doc.appendChild(root);
		Text text = doc.createTextNode("t");
		CDATASection cdata = doc.createCDATASection("d");
		root.appendChild(text);
		root.appendChild(cdata);

		assertSame(root, doc.getDocumentElement());
		assertSame(text, root.getFirstChild());
		assertSame(cdata, root.getLastChild());
		assertSame(cdata, text.getNextSibling());
		assertSame(text, cdata.getPreviousSibling());
		assertNull(cdata.getNextSibling());
		// The document node itself has no siblings on either side.
		assertNull(doc.getNextSibling());
		assertNull(doc.getPreviousSibling());

		assertEquals(Node.DOCUMENT_NODE, doc.getNodeType());
		assertEquals(Node.ELEMENT_NODE, root.getNodeType());
		assertEquals(Node.TEXT_NODE, text.getNodeType());
		assertEquals(Node.CDATA_SECTION_NODE, cdata.getNodeType());
		assertEquals(Node.COMMENT_NODE, comment.getNodeType());
		assertEquals("#document", doc.getNodeName());
		assertEquals("#text", text.getNodeName());
		assertEquals("#cdata-section", cdata.getNodeName());
		assertEquals("#comment", comment.getNodeName());
		assertEquals("root", root.getNodeName());

		assertSame(doc, root.getOwnerDocument());
		assertSame(doc, cdata.getOwnerDocument());
		// The document has no owner. The element that was created but never appended is expected
		// to have none either, unlike the nodes placed in the tree.
		assertNull(doc.getOwnerDocument());
		assertNull(doc.createElement("detached").getOwnerDocument());
	}

	@Test
	public void setsAndReadsAttributes() {
		Document doc = new DocumentNodeImpl();
		Element element = doc.createElement("e");
		doc.appendChild(element);
		// Four ways of adding an attribute are used. setAttributeNode returns null because no
		// earlier attribute named n is replaced.
		element.setAttribute("k", "v");
		element.setAttributeNS("urn:x", "x:lang", "ja");
		Attr node_attr = doc.createAttribute("n");
		node_attr.setValue("1");
		assertNull(element.setAttributeNode(node_attr));
		Attr ns_attr = doc.createAttributeNS("urn:y", "y:id");
		ns_attr.setValue("7");
		element.setAttributeNodeNS(ns_attr);

		assertEquals("v", element.getAttribute("k"));
		assertTrue(element.hasAttribute("k"));
		// The namespaced attribute is not found through hasAttribute by its qualified name, yet it
		// is found through getAttributeNS.
		assertFalse(element.hasAttribute("x:lang"));
		assertEquals("ja", element.getAttributeNS("urn:x", "x:lang"));
		assertEquals("7", element.getAttributeNodeNS("urn:y", "y:id").getValue());
		// The attribute map holds all four in the order they were set, with k first, and an index
		// equal to its length gives null.
		assertEquals(4, element.getAttributes().getLength());
		assertEquals("k", element.getAttributes().item(0).getNodeName());
		assertNull(element.getAttributes().item(4));

		Attr k_attr = element.getAttributeNode("k");
		assertEquals(Node.ATTRIBUTE_NODE, k_attr.getNodeType());
		assertSame(element, k_attr.getOwnerElement());
		assertSame(element, element.getAttributeNodeNS("urn:x", "x:lang").getOwnerElement());
		assertSame(element, node_attr.getOwnerElement());
		assertSame(element, ns_attr.getOwnerElement());
		// Attributes have no parent node, yet each of the four knows its owner element.
		assertNull(k_attr.getParentNode());
		// The prefix is the part before the colon. A name without one gives a null prefix and a
		// local name equal to the whole name.
		assertEquals("x", element.getAttributeNodeNS("urn:x", "x:lang").getPrefix());
		Attr plain = doc.createAttributeNS("urn:z", "plain");
		assertNull(plain.getPrefix());
		assertEquals("plain", plain.getLocalName());

		// After removal, getAttribute is expected to return null rather than an empty string, and
		// three attributes remain.
		element.removeAttribute("k");
		assertNull(element.getAttribute("k"));
		assertEquals(3, element.getAttributes().getLength());
	}

	@Test
	public void editsCharacterDataAndSplitsText() {
		Document doc = new DocumentNodeImpl();
		// CDATA data is kept as given, angle brackets included.
		assertEquals("<x>", doc.createCDATASection("<x>").getData());
		Text text = doc.createTextNode("hello");
		// Tracing the edits: hello becomes "hello world", then ">hello world". replaceData(1, 5)
		// swaps hello for HELLO. deleteData(6, 100) runs past the end and removes the rest,
		// leaving ">HELLO".
		text.appendData(" world");
		text.insertData(0, ">");
		text.replaceData(1, 5, "HELLO");
		text.deleteData(6, 100);
		assertEquals(">HELLO", text.getData());
		assertEquals("HEL", text.substringData(1, 3));
		text.setData("abcdef");
		assertEquals(6, text.getLength());
		// A count past the end is cut at the end, so 4 with count 10 gives ef from abcdef.
		assertEquals("ef", text.substringData(4, 10));
		try {
			// Offset 9 is beyond the length of 6, which gives INDEX_SIZE_ERR.
			text.insertData(9, "z");
			fail();
		} catch (DOMException e) {
			assertEquals(DOMException.INDEX_SIZE_ERR, e.code);
		}

		Element parent = doc.createElement("p");
		Element after = doc.createElement("after");
		parent.appendChild(text);
		parent.appendChild(after);
		// Splitting abcdef at 2 keeps ab in place and puts the new cdef node right after it,
		// before the element that followed.
		Text tail = text.splitText(2);
		assertEquals("ab", text.getData());
		assertEquals("cdef", tail.getData());
		assertSame(tail, text.getNextSibling());
		assertSame(after, tail.getNextSibling());
	}

	@Test
	public void searchesElementsByTagName() {
		Document doc = new DocumentNodeImpl();
		Element root = doc.createElement("root");
		doc.appendChild(root);
		Element list = doc.createElement("list");
		root.appendChild(list);
		// The tree is root holding list (with two items), a third item, a:x in urn:a and x in
		// urn:b.
		for (int i = 0; i < 2; i++) {
			list.appendChild(doc.createElement("item"));
		}
		root.appendChild(doc.createElement("item"));
		Element ns_a = doc.createElementNS("urn:a", "a:x");
		Element ns_b = doc.createElementNS("urn:b", "x");
		root.appendChild(ns_a);
		root.appendChild(ns_b);

		assertEquals(3, doc.getElementsByTagName("item").getLength());
		// The document-wide wildcard also counts root: root, list, three items and the two x
		// elements make 7.
		assertEquals(7, doc.getElementsByTagName("*").getLength());
		// Namespace lookups match the namespace and the local name, so a:x counts as x in urn:a. A
		// namespace of * matches both x elements, and a local name of * in urn:b finds only ns_b.
		assertEquals(1, doc.getElementsByTagNameNS("urn:a", "x").getLength());
		assertEquals(0, doc.getElementsByTagNameNS("urn:zzz", "x").getLength());
		assertEquals(2, doc.getElementsByTagNameNS("*", "x").getLength());
		assertSame(ns_b, doc.getElementsByTagNameNS("urn:b", "*").item(0));

		// descendants in pre-order, of any namespace, by local name
		assertEquals("list,item,item,item,a:x,x", names(root.getElementsByTagName("*")));
		// Lookups from an element search its descendants only, so root itself is never among the
		// results.
		assertEquals(3, root.getElementsByTagName("item").getLength());
		assertEquals("a:x,x", names(root.getElementsByTagName("x")));
		assertEquals("a:x", names(root.getElementsByTagNameNS("urn:a", "x")));
		assertEquals("list,item,item,item,a:x,x", names(root.getElementsByTagNameNS("*", "*")));

		// setPrefix rebuilds the node name from the new prefix and the local name, and it also
		// works on list, which was created without a namespace.
		assertEquals("a", ns_a.getPrefix());
		assertEquals("x", ns_a.getLocalName());
		ns_a.setPrefix("q");
		assertEquals("q:x", ns_a.getNodeName());
		list.setPrefix("z");
		assertEquals("z:list", list.getNodeName());
	}

	@Test
	public void printsTheTree() {
		// printTree prints one line per node: a tab per depth, then "-- " and the node name.
		// printTreeVerb adds the attributes as [name=(value)] and the source set through
		// setNodeSrc, setNodeSrcLine and setNodeSrcCol as file_path=(...) position=(line, col).
		// Lines end with the platform line separator.
		DocumentNodeImpl doc = new DocumentNodeImpl();
		ElementNodeImpl root = (ElementNodeImpl) doc.createElement("root");
		doc.appendChild(root);
		root.setAttribute("id", "1");
		root.setNodeSrc("a.xml");
		root.setNodeSrcLine(3);
		root.setNodeSrcCol(5);
		root.appendChild(doc.createTextNode("t"));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		doc.printTree(new PrintStream(out, true));
		String nl = System.lineSeparator();
		assertEquals("-- #document" + nl + "\t-- root" + nl + "\t\t-- #text" + nl, out.toString());
		out.reset();
		doc.printTreeVerb(new PrintStream(out, true));
		assertEquals("-- #document" + nl + "\t-- root: [id=(1)] src: file_path=(a.xml) position=(3, 5)" + nl
				+ "\t\t-- #text" + nl, out.toString());
	}
}
