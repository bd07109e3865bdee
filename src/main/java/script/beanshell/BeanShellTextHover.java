/*
 * Provides the text-hover hook for BeanShell source viewers; the constructor keeps neither
 * argument, and both methods return null, so no hover region or hover text is produced.
 */
package script.beanshell;

import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.ITextViewer;

/**
 * 脚本悬浮说明提示
 */
public class BeanShellTextHover implements ITextHover {

	/**
	 * 构造函数
	 * @param viewer 编辑器对象
	 * @param interpreter 表达式执行器
	 */
	public BeanShellTextHover(BeanShellSourceViewer viewer, bsh.c interpreter) {
	}

	public String getHoverInfo(ITextViewer textViewer, IRegion hoverRegion) {
		return null;
	}

	public IRegion getHoverRegion(ITextViewer textViewer, int offset) {
		return null;
	}

}
