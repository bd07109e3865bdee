/*
 * Editor configuration for formula source viewers: it supplies the formula token scanner,
 * expression double-click selection, content assist and a text hover, all built around the
 * interpreter object passed to the constructor.
 */
package script.formula;

import com.quaneria.common.CommonColorProvider;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextDoubleClickStrategy;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.information.IInformationPresenter;
import org.eclipse.jface.text.information.InformationPresenter;
import org.eclipse.jface.text.rules.ITokenScanner;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.source.ISourceViewer;

import script.editor.ScriptConfiguration;
import script.jreditor.ExpressionDoubleClickStrategy;

/**
 * 表达式编辑框配置对象
 */
public class FormulaConfiguration extends ScriptConfiguration {
	private bsh.c interpreter; //Bean Shell编译器
	private ITextHover hover; //悬浮指示对象

	/**
	 * 构造函数，指定色彩管理器和编译器
	 * @param colorProvider 色彩管理器
	 * @param interpreter 编译器
	 */
	public FormulaConfiguration(CommonColorProvider colorProvider, bsh.c interpreter) {
		super(colorProvider);
		this.interpreter = interpreter;
	}

	
	/**
	 * @brief 构造代码扫描器对象
	 * @return 代码扫描对象
	 */
	protected RuleBasedScanner createFormulaScanner(){
		return new FormulaScanner(interpreter, colorProvider, true);
	}

	/**
	 * 构造内容辅助工具
	 * @param viewer 编辑器公用变量
	 * return 内容辅助工具
	 */
	public IContentAssistant getContentAssistant(ISourceViewer viewer) {
		ContentAssistant assistant = new ContentAssistant();

		// The viewer is cast to FormulaSourceViewer, so this configuration must only be installed
		// on that viewer type or a ClassCastException follows.
		FormulaCompletionProcessor completionProcessor = new FormulaCompletionProcessor(interpreter, (FormulaSourceViewer)viewer);
		// The same processor is registered for the script-default partition and the default
		// content type, so completion behaves the same in both.
		assistant.setContentAssistProcessor(completionProcessor, "script-default");
		assistant.setContentAssistProcessor(completionProcessor, IDocument.DEFAULT_CONTENT_TYPE);

		assistant.setInformationControlCreator(getInformationControlCreator(viewer));

		// Auto activation pops up proposals after a 500 ms delay.
		assistant.enableAutoActivation(true);
		assistant.setAutoActivationDelay(500);

		return assistant;
	}

	/**
	 * 定义Word双击选择策略
	 */
	protected ITextDoubleClickStrategy createDoubleClickStrategy() {
		return new ExpressionDoubleClickStrategy();
	}

	/**
	 * 定义TextHover对象
	 */
	@Override
	public ITextHover getTextHover(ISourceViewer sourceViewer, String contentType) {
		if (contentType.equals(IDocument.DEFAULT_CONTENT_TYPE)) {
			// The hover is created lazily on the first default-content-type request and then
			// reused, so every later viewer asking this configuration gets the hover bound to the
			// first viewer.
			if (hover == null) {
				hover = createHover(sourceViewer);
			}
			return hover;
		}
		return super.getTextHover(sourceViewer, contentType);
	}

	/**
	 * 定义TextHover对象
	 * @param viewer 编辑器内容
	 * @return FormulaTextHover 表达式悬浮说明对象
	 */
	private ITextHover createHover(ISourceViewer viewer) {
		return new FormulaTextHover((FormulaSourceViewer)viewer, interpreter);
	}

	
	/**
	 * @brief 定义IInformationPresenter对象（悬浮提示条）
	 */
	public IInformationPresenter getInformationPresenter(ISourceViewer viewer){
		return new InformationPresenter(getInformationControlCreator(viewer));
	}

	/**
	 * Token scanning is delegated to createFormulaScanner, so subclasses can change the scanner by
	 * overriding that method.
	 */
	protected ITokenScanner createTokenScanner() {
		return createFormulaScanner();
	}

}
