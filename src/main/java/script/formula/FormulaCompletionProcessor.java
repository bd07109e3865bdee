/*
 * Supplies content-assist proposals for the formula editor. computeCompletionProposals reads the
 * identifier-and-dot text before the caret through getPrefix. Unless that text has a dot after its
 * first character, it builds one list from the names returned by interpreter.b() and another from
 * interpreter.c(), each filtered by the prefix ignoring case. Each list is sorted on its own by a
 * lower-cased sort key, and variables are placed before functions. Only '.' triggers automatic
 * activation, and no context information is offered.
 */
package script.formula;

import com.quaneria.base.reflection.ReflectionModifiers;
import com.quaneria.base.string.StringUtil;
import com.quaneria.textedit.common.CompletionProposal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.contentassist.IContextInformationValidator;

public class FormulaCompletionProcessor implements IContentAssistProcessor {

	private bsh.c interpreter;
	private FormulaSourceViewer sourceViewer;

	public FormulaCompletionProcessor(bsh.c interpreter, FormulaSourceViewer sv) {
		this.interpreter = interpreter;
		this.sourceViewer = sv;
	}

	public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int offset) {

		// Get the prefix
		String prefix = getPrefix(viewer, offset);

		ArrayList<ICompletionProposal> proposals = new ArrayList<ICompletionProposal>();

		// A dot at index 0 does not count, so ".ab" is still handled as a plain prefix, while
		// "obj.fi" adds nothing and an empty array is returned.
		boolean chainExpression = prefix != null && prefix.indexOf('.') > 0;
		if (!chainExpression) {
			ArrayList<ICompletionProposal> variables = new ArrayList<ICompletionProposal>();
			ArrayList<ICompletionProposal> functions = new ArrayList<ICompletionProposal>();
			addVariableProposals(offset, variables, prefix);
			addFunctionProposals(offset, functions, prefix);
			sortProposals(variables);
			sortProposals(functions);
			proposals.addAll(variables);
			proposals.addAll(functions);
		}

		ICompletionProposal[] result = new ICompletionProposal[proposals.size()];
		result = proposals.toArray(result);

		return result;
	}

	public IContextInformation[] computeContextInformation(ITextViewer viewer, int offset) {
		return null;
	}

	public char[] getCompletionProposalAutoActivationCharacters() {
		return new char[] { '.' };
	}

	public char[] getContextInformationAutoActivationCharacters() {
		return null;
	}

	public IContextInformationValidator getContextInformationValidator() {
		return null;
	}

	public String getErrorMessage() {
		return null;
	}

	/**
	 * Walks back from documentOffset - 1 while characters are Java identifier parts or dots, then
	 * returns the text from there up to the offset. It returns null when that text is empty or the
	 * document rejects an offset; for "x + foo.ba" with the caret at the end, the walk stops at
	 * the space and yields "foo.ba".
	 */
	public String getPrefix(ITextViewer viewer, int documentOffset) {
		// Collect the identifier and dot characters directly before the offset
		IDocument doc = viewer.getDocument();

		int pos = documentOffset - 1;
		String prefix = "";
		try {
			// Checked first so a caret after whitespace or an operator gives an empty prefix, and
			// so null, without scanning.
			if (documentOffset > 0 && (Character.isJavaIdentifierPart(doc.getChar(pos)) || doc.getChar(pos) == '.')) {
				// iterate backwards until a character outside the prefix is found
				while (pos >= 0) {
					char ch = doc.getChar(pos);
					if (!Character.isJavaIdentifierPart(ch) && ch != '.') {
						prefix = doc.get(pos + 1, documentOffset - pos - 1);
						break;
					}
					pos--;
				}
				// Reached only when the scan ran past the document start without meeting a stop
				// character, so the whole text before the offset is the prefix.
				if (pos < 0)
					prefix = doc.get(0, documentOffset);
			}

		} catch (BadLocationException e) {
			return null;
		}

		return StringUtil.isEmpty(prefix) ? null : prefix;
	}

	// Sort proposals by the sort key
	private void sortProposals(List<ICompletionProposal> p) {
		// Keys are compared lower-cased, so case is ignored; Collections.sort is stable, so keys
		// equal apart from case keep their insertion order.
		Collections.sort(p, new Comparator() {
			public int compareSortKeys(ICompletionProposal i1, ICompletionProposal i2) {
				return getSortKey(i1).toLowerCase(Locale.US).compareTo(getSortKey(i2).toLowerCase(Locale.US));
			}

			@Override
			public int compare(Object o1, Object o2) {
				return compareSortKeys((ICompletionProposal) o1, (ICompletionProposal) o2);
			}
		});
	}

	/**
	 * Uses the additional info text when it is non-null and falls back to the display string
	 * otherwise.
	 */
	private String getSortKey(ICompletionProposal proposal) {
		String s = proposal.getAdditionalProposalInfo();
		if (s != null)
			return s;
		else
			return proposal.getDisplayString();
	}

	// Add variable proposals
	private void addVariableProposals(int offset, ArrayList<ICompletionProposal> v, String prefix) {
		String vars[] = interpreter.b();
		for (int i = 0; i < vars.length; i++) {
			String var = vars[i];
			if (!StringUtil.startsWithPrefixIC(var, prefix))
				continue;
			// Get variable info
			bsh.f info = interpreter.a(var);
			if (info == null)
				continue;
			// Create string for display
			String name = info.d();
			CompletionProposal cp = new CompletionProposal(name, offset, prefix);
			Class type = info.a();
			StringBuilder extra = new StringBuilder();
			extra.append(name);
			if (type != null)
				extra.append(" : ").append(ReflectionModifiers.getShortName(type));
			if (info.e() != null) {
				extra.append(" - ").append(info.e());
			}
			cp.setAdditionalProposalInfo(extra.toString());
			cp.setImage(sourceViewer.getLocalVariableImage());
			v.add(cp);
		}
	}

	// Add function proposals
	private void addFunctionProposals(int offset, ArrayList<ICompletionProposal> v, String prefix) {
		String functions[] = interpreter.c();
		for (int i = 0; i < functions.length; i++) {
			String function = functions[i];
			if (!StringUtil.startsWithPrefixIC(function, prefix))
				continue;
			// Get function info
			bsh.d info = interpreter.b(function);
			if (info == null)
				continue;
			// Create string for display
			String fnName = info.b();
			int fnNameLength = fnName.length();
			int prefixLength = prefix != null ? prefix.length() : 0;
			// The replacement range starts prefixLength characters before the caret and covers the
			// typed prefix: with "su" before offset 10, it starts at 8 with length 2. A null
			// prefix gives length 0 at the caret.
			CompletionProposal cp = new CompletionProposal(fnName, offset - prefixLength, prefixLength, Math.max(fnNameLength - 1, 0),
					sourceViewer.getMethodImage(), info.c(), null, null);
			v.add(cp);
		}
	}

}
