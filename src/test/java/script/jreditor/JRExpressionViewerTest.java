/*
 * Exercises JRExpressionViewer against one fixed ScriptModel, checking syntax colors,
 * content-assist proposals with the text and selection they apply, hover text, double-click
 * selection and ExpressionPositionFinder. Each test builds a fresh viewer on the shared shell
 * through viewer(). It then asks the viewer's configuration for the assistant, hover or
 * double-click strategy under test.
 */
package script.jreditor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quaneria.common.MemberDescriptor;
import com.quaneria.common.ScriptModel;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.junit.jupiter.api.Test;

import script.SwtTest;
import script.editor.ColorConstants;

class JRExpressionViewerTest extends SwtTest {

	/**
	 * Customer's one public field and two public methods are exactly what member completion after
	 * "$V{customer}." must list.
	 */
	public static class Customer {
		public int age;

		public String getName() {
			return "";
		}

		public String greet(String s) {
			return s;
		}
	}

	/**
	 * Report is the root type, so its public field title is colored as a field with no qualifier.
	 */
	public static class Report {
		public String title;
	}

	private JRExpressionViewer viewer(String text) {
		// The model holds one variable with a label and description, one labelled parameter, three
		// fields (two start with "na"), one identifier and two classes, so each proposal list
		// below has a known length.
		ScriptModel model = new ScriptModel()
				.addVariable(new MemberDescriptor("customer", "Client", "The customer", Customer.class))
				.addParameter(new MemberDescriptor("limit", "Limit", null, Integer.class))
				.addField(new MemberDescriptor("name", null, null, String.class))
				.addField(new MemberDescriptor("nation", null, null, String.class))
				.addField(new MemberDescriptor("amount", null, null, Double.class))
				.addIdentifier(new MemberDescriptor("country", null, null, String.class))
				.addClass(Customer.class).addClass(Report.class).setRoot(Report.class);
		JRExpressionViewer v = new JRExpressionViewer(shell, null, null, SWT.BORDER | SWT.MULTI, model);
		v.getDocument().set(text);
		flush();
		return v;
	}

	/** The display strings of the proposals at the end of the text. */
	private static String propose(JRExpressionViewer v) {
		// Joining with "|" makes the expected order part of each assertion.
		return Arrays.stream(proposals(v)).map(ICompletionProposal::getDisplayString).collect(Collectors.joining("|"));
	}

	private static ICompletionProposal[] proposals(JRExpressionViewer v) {
		// The cast relies on the configuration returning a ContentAssistant, and the processor is
		// asked at the document's length, so proposals always describe the end of the text.
		ContentAssistant ca = (ContentAssistant) v.getViewerConfiguration().getContentAssistant(v);
		return ca.getContentAssistProcessor(IDocument.DEFAULT_CONTENT_TYPE).computeCompletionProposals(v,
				v.getDocument().getLength());
	}

	@Test
	void highlightsKeywordsReferencesSymbolsRootMembersAndStrings() {
		String t = "if (country == $v{x}) title + \"s\" + $V{customer} + String";
		StyledText w = viewer(t).getTextWidget();
		// References get this fixed color, and the lowercase "$v{x}" is expected to get it just
		// like "$V{customer}".
		RGB ref = new RGB(0x14, 0x50, 0x14);
		assertEquals(ColorConstants.KEYWORD, colorAt(w, 0));
		assertEquals(ColorConstants.VARIABLE, colorAt(w, t.indexOf("country")));
		assertEquals(ref, colorAt(w, t.indexOf("x}")));
		assertEquals(ColorConstants.FIELD, colorAt(w, t.indexOf("title")));
		assertEquals(ColorConstants.STRING, colorAt(w, t.indexOf("s\"")));
		assertEquals(ref, colorAt(w, t.indexOf("customer")));
		assertEquals(ColorConstants.TYPE, colorAt(w, t.indexOf("String")));
		// Operators such as "==" fall back to the default color.
		assertEquals(ColorConstants.DEFAULT, colorAt(w, t.indexOf("==")));
	}

	@Test
	void proposesReferencesFieldsMembersClassesAndLocals() {
		assertEquals("$V{customer} - The customer|$P{limit}", propose(viewer("$")));
		assertEquals("name : String|nation : String", propose(viewer("$F{na")));

		JRExpressionViewer v = viewer("$V{customer}.");
		assertEquals("age|getName() - String|greet(String) - String", propose(v));
		ICompletionProposal greet = proposals(v)[2];
		greet.apply(v.getDocument());
		assertEquals("$V{customer}.greet(String)", v.getDocument().get());
		// In "$V{customer}.greet(String)" offset 19 follows "greet(", and length 6 covers
		// "String", so the parameter type is left selected for overtyping.
		assertEquals(new Point(19, 6), greet.getSelection(v.getDocument()));
		v = viewer("$V{customer}.");
		ICompletionProposal getName = proposals(v)[1];
		getName.apply(v.getDocument());
		// After getName() the caret sits at 21, between the parentheses of the 22-character text,
		// with nothing selected.
		assertEquals(new Point(21, 0), getName.getSelection(v.getDocument()));

		assertEquals("greet(String) - String", propose(viewer("$V{customer}.gr")));

		// With "C" both the identifier country and the class Customer match, but with "c" only
		// country does, so class names are expected to match case-sensitively.
		assertEquals("country|Customer - " + Customer.class.getName(), propose(viewer("x + C")));
		assertEquals("country", propose(viewer("x + c")));
		assertEquals("Customer - " + Customer.class.getName() + "|Report - " + Report.class.getName(),
				propose(viewer("new ")));
		// A local declared earlier in the text is proposed with its declared type.
		assertEquals("s - String", propose(viewer("String s = \"x\"; s")));
	}

	@Test
	void hoversReferencesWithLabelAndTypeAndLocalsWithTheirType() {
		String t = "String s = $P{limit}; s";
		JRExpressionViewer v = viewer(t);
		ITextHover hover = v.getViewerConfiguration().getTextHover(v, IDocument.DEFAULT_CONTENT_TYPE);
		IRegion r = hover.getHoverRegion(v, t.indexOf("limit"));
		// The hover shows the parameter's label rather than its name, followed by its simple type.
		assertEquals("Limit : Integer", ((JRExpressionHover) hover).getHoverInfo2(v, r));
		// The last character is the local s, whose hover is its declared type alone.
		r = hover.getHoverRegion(v, t.length() - 1);
		assertEquals("String", ((JRExpressionHover) hover).getHoverInfo2(v, r));
	}

	private static String doubleClick(JRExpressionViewer v, int offset) {
		// A zero-length selection puts the caret at offset before the strategy runs, and the
		// helper returns whatever text ends up selected.
		v.setSelectedRange(offset, 0);
		v.getViewerConfiguration().getDoubleClickStrategy(v, IDocument.DEFAULT_CONTENT_TYPE).doubleClicked(v);
		Point p = v.getSelectedRange();
		return v.getDocument().get().substring(p.x, p.x + p.y);
	}

	@Test
	void doubleClickSelectsTokenBlockOrWord() {
		String t = "$V{customer} + f(\"ab cd\") + \"ef gh\"";
		JRExpressionViewer v = viewer(t);
		// Offset 5 inside a reference selects the whole $V{...} token.
		assertEquals("$V{customer}", doubleClick(v, 5));
		// At the start of a quoted word the whole literal, quotes included, is selected, while
		// inside "gh" only the word is.
		assertEquals("\"ab cd\"", doubleClick(v, t.indexOf("cd")));
		assertEquals("gh", doubleClick(v, t.indexOf("gh") + 1));
		v.getDocument().set("f(\"ab cd\"");
		// With the parenthesis left open, offset 7 falls between c and d and selects only the word
		// cd.
		assertEquals("cd", doubleClick(v, 7));
	}

	@Test
	void positionFinderWidensToTheReference() throws Exception {
		JRExpressionViewer v = viewer("$V{a}.b");
		// At the end of "$V{a}.b" the finder widens over the dot to the reference, but in "x + ab"
		// it stops at the plain word.
		assertEquals("$V{a}.b", new ExpressionPositionFinder(v, 7).findExpression().toString());
		v.getDocument().set("x + ab");
		assertEquals("ab", new ExpressionPositionFinder(v, 6).findExpression().toString());
	}
}
