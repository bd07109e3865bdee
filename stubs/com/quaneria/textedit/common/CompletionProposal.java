/* Stand-in for the maker's library: a completion proposal that can be adjusted after creation. */
package com.quaneria.textedit.common;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

/**
 * Replaces a range of the document with a text, then puts the cursor at a position of that text and
 * selects selectionLength characters from there. The display string defaults to the replacement.
 */
public class CompletionProposal implements ICompletionProposal {
	private final String replacement;
	private final int offset;
	private final int length;
	private int cursorPosition;
	private int selectionLength;
	private Image image;
	private String displayString;
	private final IContextInformation contextInformation;
	private String additionalProposalInfo;

	/**
	 * Replaces the typed prefix that ends at offset (null: nothing typed); the cursor goes after the
	 * replacement.
	 */
	public CompletionProposal(String replacement, int offset, String prefix) {
		this(replacement, offset - (prefix != null ? prefix.length() : 0), prefix != null ? prefix.length() : 0,
				replacement.length(), null, null, null, null);
	}

	/** As JFace's CompletionProposal: the cursor position is relative to the replacement's start. */
	public CompletionProposal(String replacementString, int replacementOffset, int replacementLength,
			int cursorPosition, Image image, String displayString, IContextInformation contextInformation,
			String additionalProposalInfo) {
		this.replacement = replacementString;
		this.offset = replacementOffset;
		this.length = replacementLength;
		this.cursorPosition = cursorPosition;
		this.image = image;
		this.displayString = displayString;
		this.contextInformation = contextInformation;
		this.additionalProposalInfo = additionalProposalInfo;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public void setDisplayString(String displayString) {
		this.displayString = displayString;
	}

	public void setAdditionalProposalInfo(String additionalProposalInfo) {
		this.additionalProposalInfo = additionalProposalInfo;
	}

	public void setCursorPosition(int cursorPosition) {
		this.cursorPosition = cursorPosition;
	}

	public void setSelectionLength(int selectionLength) {
		this.selectionLength = selectionLength;
	}

	@Override
	public void apply(IDocument document) {
		try {
			document.replace(offset, length, replacement);
		} catch (BadLocationException e) {
			// the document changed under the proposal: nothing to replace
		}
	}

	@Override
	public Point getSelection(IDocument document) {
		return new Point(offset + cursorPosition, selectionLength);
	}

	@Override
	public String getAdditionalProposalInfo() {
		return additionalProposalInfo;
	}

	@Override
	public String getDisplayString() {
		return displayString != null ? displayString : replacement;
	}

	@Override
	public Image getImage() {
		return image;
	}

	@Override
	public IContextInformation getContextInformation() {
		return contextInformation;
	}
}
