/*
 * Builds the syntax-coloring rules for formula text. Rules are double-quoted single-line strings
 * with backslash escapes, then whitespace, then words colored through a case-insensitive keyword
 * map, then a catch-all default. The keyword map is filled once in the constructor from the names
 * the interpreter returns at that moment.
 */
package script.formula;

import java.util.ArrayList;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.BufferedRuleBasedScanner;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.rules.WhitespaceRule;
import org.eclipse.swt.SWT;

import com.quaneria.common.CommonColorProvider;
import script.editor.CatchAllRule;
import script.editor.ColorConstants;
import script.editor.WhitespaceDetector;
import script.editor.WordDetector;
import script.editor.WordRule;

public class FormulaScanner extends BufferedRuleBasedScanner {

    /**
     * Create a new scanner.
     */
    public FormulaScanner(bsh.c interpreter, CommonColorProvider colorProvider, boolean quoting) {
        
        // Scanner state variables
        IToken defaultToken = new Token(new TextAttribute(colorProvider.getColor(ColorConstants.DEFAULT)));
        IToken stringToken = new Token(new TextAttribute(colorProvider.getColor(ColorConstants.STRING)));
        IToken keywordToken = new Token(new TextAttribute(colorProvider.getColor(ColorConstants.KEYWORD), null, SWT.BOLD));
        IToken functionToken = new Token(new TextAttribute(colorProvider.getColor(ColorConstants.FUNCTION), null, SWT.BOLD)); // token used for function
        IToken scriptIdToken = new Token(new TextAttribute(colorProvider.getColor(ColorConstants.SCRIPT_ID), null, SWT.BOLD));
        // Script methods reuse the keyword token, so they share the keyword color and bold style.
        IToken scriptMethodToken = keywordToken;

        // Rules
        ArrayList<IRule> rules = new ArrayList<IRule>();

        // string
        rules.add(new SingleLineRule("\"", "\"", stringToken, '\\'));
        
        rules.add(new WhitespaceRule(new WhitespaceDetector()));

        // Word rule
        WordRule wordRule;
        WordDetector wordDetector = new WordDetector();
        wordRule = new WordRule(wordDetector, defaultToken);
        WordRule.KeywordMap km = new LowerCaseKeywordMap();
        
        // Script methods, variables and functions
        String variables[] = interpreter.b();
        if (variables != null) {
            for (int i = 0; i < variables.length; i++) {
                bsh.f info = interpreter.a(variables[i]);
                if (info != null) {
                    // Each variable name that interpreter.a resolves is keyed by info.d();
                    // info.b() chooses the method token over the script id token, and names with a
                    // null lookup are skipped.
                    km.add(info.d(), info.b() ? scriptMethodToken : scriptIdToken);
                }
            }
        }
        String functions[] = interpreter.c();
        // Null arrays from the interpreter are tolerated here, unlike in the completion processor.
        if (functions != null) {
            for (int i = 0; i < functions.length; i++) {
                km.add(functions[i], functionToken);
            }
        }

        wordRule.setKeywordMap(km);
        rules.add(wordRule);

        // Added last so it is tried only after every other rule has failed at the current
        // position.
        rules.add(new CatchAllRule(defaultToken));

        IRule[] result = new IRule[rules.size()];
        rules.toArray(result);

        setRules(result);
    }

}
