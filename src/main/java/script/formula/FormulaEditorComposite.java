/*
 * Composite that wraps a formula source editor with a toolbar for checking, running and inserting
 * templates into an expression. Construction sets up a design-mode, lenient evaluator and a script
 * context built on it. createToolBar() must then be called to build the toolbar and editor, since
 * getSourceEditor() returns null until it runs. Parsing goes through parseText, which also lets
 * listeners veto the parsed node, and the check, run and validate paths all build on it.
 */
package script.formula;

import com.quaneria.base.acl.ApplicationConfiguration;
import com.quaneria.base.i18n.CommonTexts;
import com.quaneria.base.string.StringListItemWithObject;
import com.quaneria.base.string.StringListWithObject;
import com.quaneria.base.string.Strings;
import com.quaneria.base.util.Formats;
import com.quaneria.base.util.Numbers;
import com.quaneria.common.tooltip.Tooltips;
import com.quaneria.controls.form.FormCreator;
import com.quaneria.controls.menu.PopupMenu;
import com.quaneria.designer.i18n.Messages;
import com.quaneria.formula.DependencyFinder;
import com.quaneria.formula.Node;
import com.quaneria.formula.evaluation.TypeCompatibility;
import com.quaneria.formula.extended.FormulaEvaluator;
import com.quaneria.formula.extended.FormulaEvaluators;
import com.quaneria.formula.extended.ScriptContext;
import com.quaneria.formula.extended.TypeInferenceHandler;
import com.quaneria.jface.MenuDropDownAction;
import com.quaneria.jface.menu.PopupAction;
import com.quaneria.util.Dialogs;
import com.quaneria.util.ImageLoader;
import com.quaneria.util.Layouts;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.slf4j.LoggerFactory;

/**
 * 公式编辑组件
 */
public class FormulaEditorComposite extends Composite {

	private StringListWithObject<String> templates; //模版
	private FormulaEvaluator evaluator; //表达式执行器
	private FormulaEditor sourceEditor; //源代码编辑器
	private ScriptContext formulaContext; //脚本指令集上下文变量
	/**
	 * When true, an empty expression counts as an error in checkExpression and validateExpression.
	 */
	private boolean required; //值是否必填
	private Class<?> expectedType; //期望结果具体类型

	public FormulaEditorComposite(Composite parent, int style) {
		super(parent, style);
		setLayout(Layouts.gridLayout(1));

		evaluator = FormulaEvaluators.create();
		// The context is built on the evaluator, then loaded, and only then is the evaluator
		// initialized and switched to design and lenient modes.
		formulaContext = new ScriptContext(getClass().getClassLoader(), evaluator);
		formulaContext.load(); //加载相关变量
		evaluator.initialize();
		evaluator.setDesignMode(true);
		evaluator.setLenient(true);

		templates = new StringListWithObject<String>();
	}

	/**
	 * 设置期望得到的类型
	 * @param t
	 */
	public void setExpectedType(Class<?> t) {
		this.expectedType = t;
	}

	/**
	 * @brief 增加模版内容
	 * @param name 模版内容长名
	 * @param key 内容标记
	 * @param val 模版内容
	 */
	public void addTemplate(String name, int key, String val) {
		// Nameless templates are dropped; templates must be added before createToolBar, which
		// checks the count once to decide whether to show the template menu.
		if (Strings.isEmpty(name))
			return;
		templates.add(name, key, val);
	}

	/**
	 * 创建动作工具栏
	 */
	public void createToolBar(){
		ToolBarManager manager = new ToolBarManager(SWT.FLAT | SWT.RIGHT);
		manager.createControl(this).setLayoutData(Layouts.gridData(1));

		// onCreated runs after the toolbar and separator but before the editor control exists, so
		// anything it adds to this composite sits between them in the grid.
		FormCreator.addSeparator(this);
		onCreated();

		// 创建源代码编辑器
		sourceEditor = new FormulaEditor(formulaContext);
		sourceEditor.createControl(this, SWT.NONE).setLayoutData(Layouts.sizedGridData(1, 200, 50));

		//检查动作
		manager.add(new CheckExpressionAction());
		manager.add(new Separator());
		//运行
		manager.add(new RunExpressionAction());

		// 代码模板
		if (templates.size() > 0) {
			manager.add(new Separator());
			manager.add(new MenuDropDownAction(new TemplateMenuAction()));
		}

		manager.update(false);
	}

	public FormulaEditor getSourceEditor() {
		return sourceEditor;
	}

	public ScriptContext getFormulaContext() {
		return formulaContext;
	}

	/**
	 * @brief 显示结果
	 * @param result 执行结果
	 */
	public void showResult(Object result) {
		// A null result is shown as 0, and numbers are converted to BigDecimal before formatting;
		// if conversion throws, the original number is formatted as is.
		if (result == null)
			result = 0; //缺省值
		if (result instanceof Number) {
			try {
				result = Numbers.toBigDecimal(result);
			} catch (Exception e) {
			}
		}
		Tooltips.showInfo(sourceEditor.getTextWidget(), Messages.get().FormulaEditorComposite_0 + Formats.formatDefault(result));
	}

	/**
	 * Returns null for no editor, empty text, a parse error or a vetoed node; only a parse error
	 * sets error[0] and, when showMsg is true, shows the exception message as a tooltip.
	 */
	private Node parseText(boolean showMsg, boolean[] error) {
		if (sourceEditor == null)
			return null;
		StyledText control = sourceEditor.getSourceViewer().getTextWidget();
		try {
			String expr = control.getText();
			if (Strings.isEmpty(expr))
				return null;
			Node node = evaluator.parse(expr);
			Event event = new Event();
			event.data = node;
			event.text = expr;
			// 通知监听者表达式已解析，监听者可通过doit拒绝
			notifyListeners(65571, event);
			if (event.doit) {
				return node;
			} else {
				return null;
			}
		} catch (Exception exp) {
			if (showMsg)
				Tooltips.showError(control, exp.getMessage());
			if (error != null && error.length > 0)
				error[0] = true;
			LoggerFactory.getLogger(this.getClass()).warn("checkExpr:", exp); //$NON-NLS-1$
			return null;
		}
	}

	//分析表达式
	class CheckExpressionAction extends Action {
		public CheckExpressionAction() {
			setImageDescriptor(ImageLoader.getDescriptor("com.quaneria.orkestra.designer", "script/compile16"));
			setToolTipText(Messages.get().FormulaEditorComposite_2);
		}

		public void run() {
			Node node = parseText(true, null);
			// Empty text also yields null here, so checking an empty editor shows nothing.
			if (node == null)
				return;
			Dialogs.showInfo(getShell(), Messages.get().FormulaEditorComposite_3);
		}
	}

	//运行表达式
	class RunExpressionAction extends Action {
		public RunExpressionAction() {
			setImageDescriptor(ImageLoader.getDescriptor("com.quaneria.orkestra.designer", "script/run16"));
			setToolTipText(Messages.get().FormulaEditorComposite_4);
		}

		public void run() {
			Node node = parseText(true, null);
			if (node == null)
				return;
			try {
				DependencyFinder dependencyFinder = new DependencyFinder() {
					protected String normalizeName(String name) {
						return formulaContext.resolveVariableName(name);
					}
				};

				// The finder walks the parsed tree collecting the names it depends on, with each
				// name passed through the context's resolver first.
				node.accept(dependencyFinder, null);
				// 无额外变量,返回表达式运行结果
				if (dependencyFinder.getDependencies().size() == 0) {
					Object result = evaluator.evaluate(node);
					showResult(result);
					return;
				}
				//有额外变量,需要用户输入变量并显示结果

				//确定在当前表达式中使用变量的集合
				Set<String> allVars = formulaContext.getVariableNames();
				Set<String> exprVars = new LinkedHashSet<String>();
				// Only context variables the expression depends on are offered for input, in the
				// context's iteration order; dependencies that are not context variables get no
				// input field.
				for (Iterator<String> iterator = allVars.iterator(); iterator.hasNext();) {
					String name = formulaContext.resolveVariableName(iterator.next());
					if (dependencyFinder.dependsOn(name))
						exprVars.add(name);
				}

				//显示用户输入界面
				String[] vars = exprVars.toArray(new String[exprVars.size()]);
				FormulaVariablesValueDialog dlg = new FormulaVariablesValueDialog(getShell(), formulaContext, vars);
				if (dlg.showDialog()) {
					// Entered values are written into the context and the node is evaluated by the
					// context's runtime; cancelling the dialog evaluates nothing.
					formulaContext.setValues(dlg.getVariableValues());
					Object result = formulaContext.getRuntime().evaluate(node);
					showResult(result);
				}
			} catch (Exception exp) {
				// Any failure while finding dependencies or evaluating is reported in an error
				// dialog instead of propagating.
				Dialogs.showError(getShell(), Messages.get().FormulaEditorComposite_5, exp);
			}
		}
	}

	// 脚本模版动作
	class TemplateMenuAction extends PopupAction {
		public TemplateMenuAction() {
			setImageDescriptor(ImageLoader.getDescriptor("com.quaneria.orkestra.designer", "script/templ16"));
			setText(Messages.get().FormulaEditorComposite_6);
			setToolTipText(Messages.get().FormulaEditorComposite_7);
		}

		@Override
		public void configureMenu(PopupMenu menu) {
			super.configureMenu(menu);
			for (int i = 0; i < templates.size(); i++) {
				StringListItemWithObject item = templates.getItem(i);

				// Each template becomes a menu item whose data holds the template text that
				// popupAction later inserts.
				menu.addItem(item.getText(), item.getTag()).setData(item.getData());
			}
		}

		@Override
		public void popupAction(Object sender, PopupMenu.Item menuItem, int itemIndex) {
			if (menuItem.getData() instanceof String) {
				String sval = (String) menuItem.getData();
				// Replacing non-empty editor text needs confirmation; declining returns before the
				// superclass handler runs.
				if (!Strings.isEmpty(sourceEditor.getText())) {
					if (!Dialogs.confirm(getShell(), Messages.get().FormulaEditorComposite_8))
						return;
				}
				sourceEditor.setText(sval);
			}
			super.popupAction(sender, menuItem, itemIndex);
		}
	}

	/**
	 * Returns false on a parse error, or when required is set and parsing gave no node; a vetoed
	 * node under required also counts as missing.
	 */
	public boolean checkExpression(boolean showMsg) {
		boolean[] err = new boolean[1];
		Node node = parseText(showMsg, err);
		if (!err[0] && required && node == null) {
			err[0] = true;
			if (showMsg)
				Tooltips.showError(sourceEditor.getSourceViewer().getTextWidget(), CommonTexts.valueRequired());
		}
		return !err[0];
	}

	public boolean validateExpression(boolean showMsg) {
		boolean[] err = new boolean[1];
		Node node = parseText(showMsg, err);
		// result holds the error state here, so the method returns its negation.
		boolean result = err[0];
		if (!result && required && node == null) {
			result = true;
			if (showMsg)
				Tooltips.showError(sourceEditor.getSourceViewer().getTextWidget(), CommonTexts.valueRequired());
		}

		// With a parsed node and an expected type, the node is evaluated with a type-inference
		// handler; when that yields a Class not assignable to expectedType, an error tooltip names
		// both types. Failures during inference are ignored except for a stack trace in debug
		// mode.
		if (!result && node != null && expectedType != null) {
			try {
				FormulaEvaluator nodeEval = new FormulaEvaluator();
				nodeEval.setHandler(new TypeInferenceHandler());
				Object infoTypeObject = nodeEval.evaluate(node);
				if (infoTypeObject instanceof Class) {
					Class infoType = (Class) infoTypeObject;
					if (!TypeCompatibility.isAssignable(expectedType, infoType)) {
						Tooltips.showError(sourceEditor.getSourceViewer().getTextWidget(), 
							Messages.get().FormulaEditorComposite_10 + "\n" + //$NON-NLS-1$
								NLS.bind(Messages.get().FormulaEditorComposite_11, Formats.javaTypeName(expectedType),Formats.javaTypeName(infoType)));
					}
				}
			} catch (Exception exp) {
				if (ApplicationConfiguration.DEBUG)
					exp.printStackTrace();
			}
		}

		return !result;
	}

	/**
	 * Hook for subclasses, called from createToolBar before the source editor is created.
	 */
	protected void onCreated() {}

	/**
	 * 取编辑对象内容
	 * @return String 编辑框内容
	 */
	public String getFormulaText() {
		// Requires createToolBar to have run, since the source editor is created there.
		return Strings.normalize(getSourceEditor().getText());
	}
}
