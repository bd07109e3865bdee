package com.quaneria.scripting;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.quaneria.common.ScriptModel;
import com.quaneria.common.TypeDescriptor;
import com.quaneria.jrexpression.TypedNode;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import org.antlr.runtime.CommonToken;
import org.antlr.runtime.tree.CommonTree;
import org.junit.jupiter.api.Test;

class ScriptUtilTest {
	@Test
	void tokenKindsAndOneBasedPositions() {
		CommonToken[] t = ScriptUtil.tokenize("$v{a b}.size(\"x y\", 'c')\n  new Foo[1] + 2;");
		assertArrayEquals(new int[]{68, 32, 54, 81, 71, 36, 30, 99, 86, 54, 72, 26, 73, 110, 26, 69},
				Arrays.stream(t).mapToInt(CommonToken::getType).toArray());
		assertEquals("$v{a b}", t[0].getText());
		assertEquals("\"x y\"", t[4].getText());
		assertEquals(1, t[0].getLine());
		assertEquals(1, t[0].getCharPositionInLine());
		assertEquals(14, t[4].getCharPositionInLine());
		assertEquals(2, t[8].getLine());
		assertEquals(3, t[8].getCharPositionInLine());
		assertEquals(27, t[8].getStartIndex());
		assertEquals(29, t[8].getStopIndex());
	}

	@Test
	void unclosedReferenceIsTheTypedName() {
		CommonToken[] t = ScriptUtil.tokenize("$F{na + 1");
		assertEquals("$F{na", t[0].getText());
		assertEquals(68, t[0].getType());
	}

	@Test
	void findTokenCoversZeroBasedColumn() {
		String text = "a = 1;\nb = $V{total};";
		assertEquals("$V{total}", ScriptUtil.findToken(text, 2, 4).getText());
		assertEquals("$V{total}", ScriptUtil.findToken(text, 2, 12).getText());
		assertEquals(";", ScriptUtil.findToken(text, 2, 13).getText());
		assertNull(ScriptUtil.findToken(text, 2, 1));
		assertNull(ScriptUtil.findToken(text, 3, 0));
	}

	@Test
	void localsAreThoseDeclaredBeforeTheToken() {
		CommonToken[] t = ScriptUtil.tokenize("String s = $V{x};\ns.trim(); int n = s.length();");
		CommonTree tree = ScriptUtil.parse(null, new ScriptModel(), t, false).getTree();
		CommonToken use = t[5];
		assertEquals("s", use.getText());
		Map<String, TypeDescriptor> locals = ScriptUtil.findLocalTypes(tree, use);
		assertEquals(Set.of("s"), locals.keySet());
		assertEquals(String.class, locals.get("s").getJavaClass());
		assertEquals(Set.of("s", "n"), ScriptUtil.findLocalTypes(tree, t[t.length - 1]).keySet());
		// a usage is no TypedNode; the declared name is, with its type
		assertFalse(ScriptUtil.findEnclosingNode(tree, use) instanceof TypedNode);
		assertEquals(int.class, ((TypedNode)ScriptUtil.findEnclosingNode(tree, t[12])).getResolvedType().getJavaClass());
	}
}
