/*
 * Form that shows one labelled input per formula variable and collects the entered values.
 * bindVariables creates an editor per variable, chosen by its type and prefilled from the
 * runtime's current value, and keeps an accessor for each. getValues later reads every accessor
 * into a FormulaValueMap keyed by variable name. Variables whose type has no editor get a red
 * notice instead and are left out of the result.
 */
package script.formula;

import com.quaneria.base.reflection.IPropertyAccessor;
import com.quaneria.base.string.StringListPlain;
import com.quaneria.controls.ComboBox;
import com.quaneria.controls.date.DateTimeCombo;
import com.quaneria.controls.edit.NumericEditor;
import com.quaneria.controls.form.FormCreator;
import com.quaneria.designer.i18n.Messages;
import com.quaneria.designer.i18n.Report;
import com.quaneria.formula.FormulaRuntime;
import com.quaneria.formula.extended.FormulaValueMap;
import com.quaneria.formula.extended.ScriptContext;
import com.quaneria.orkestra.swt.theme.ControlUpdater;
import com.quaneria.orkestra.swt.theme.ThemeSupport;
import com.quaneria.orkestra.swt.theme.UpdateContext;
import com.quaneria.util.Layouts;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * 提供表达式中变量的输入和执行结果界面
 */
public class FormulaVariablesValueComposite extends Composite {
	// 变量和对应用户输入界面
	private Map<String, IPropertyAccessor> accessors;

	public FormulaVariablesValueComposite(Composite parent, int style) {
		super(parent, style);

		// Two columns: each row holds a label and its editor, or a label and a notice.
		setLayout(Layouts.formGridLayout(2));

		// A LinkedHashMap keeps getValues in the order the variables were bound.
		accessors = new LinkedHashMap<String, IPropertyAccessor>();
	}

	public void bindVariables(ScriptContext fc, String[] vars) {
		FormulaRuntime runtime = fc.getRuntime();
		for (int i = 0; i < vars.length; i++) {
			String var = vars[i];
			bsh.f info = fc.getVariableInfo(var);
			// Names the context has no info for are skipped without any row.
			if (info != null) {
				FormCreator.addLabel(this, info.f());
				Class<?> type = info.a();
				IPropertyAccessor accessor = createAccessor(this, type, runtime.getValue(var));
				if (accessor == null) {
					// The notice is registered with theme support, whose updater sets its
					// foreground to the system red.
					ThemeSupport.register(FormCreator.addLabel(this, Messages.get().FormulaVariablesValueComposite_0 + type), new ControlUpdater() {
						public void updateControl(Control ctrl, UpdateContext eventArgs) {
							ctrl.setForeground(ctrl.getDisplay().getSystemColor(SWT.COLOR_RED));
						}
					});
				} else {
					// Only variables with an editor get an accessor, so getValues returns nothing
					// for the others.
					accessors.put(var, accessor);
				}
			}
		}
	}

	public Map<String, Object> getValues() {
		FormulaValueMap result = new FormulaValueMap();
		for (Iterator<Entry<String, IPropertyAccessor>> iterator = accessors.entrySet().iterator(); iterator.hasNext();) {
			Entry<String, IPropertyAccessor> entry = iterator.next();
			// The bean argument is ignored by these accessors, so null is passed.
			Object value = entry.getValue().get(null);
			result.putValue(entry.getKey(), value);
		}
		return result;
	}

	private IPropertyAccessor createAccessor(Composite parent, final Class<?> type, Object oldValue) {
		// Doubles use six decimal places and come back as a double; only a Number old value is
		// shown, anything else leaves the editor at its default.
		if (type == double.class || type == Double.class) {
			final NumericEditor neditor = FormCreator.createNumericEditor(parent, SWT.BORDER);
			neditor.setLayoutData(Layouts.widthData(140));
			neditor.setScale(6); //设置精度
			neditor.setMaxValue(); //设置最大值
			if (oldValue instanceof Number) {
				neditor.setValue((Number) oldValue);
			}
			return new IPropertyAccessor.Adapter() {
				public Object get(Object bean) {
					return neditor.getValue().doubleValue();
				}

				public Class<?> getPropertyType() {
					return type;
				}
			};
		}
		// BigDecimal variables get the same editor settings but return the editor's value
		// unconverted.
		if (type == BigDecimal.class) {
			final NumericEditor neditor = new NumericEditor(parent, SWT.BORDER);
			neditor.setLayoutData(Layouts.widthData(140));
			neditor.setScale(6); //设置精度
			neditor.setMaxValue(); //设置最大值
			if (oldValue instanceof Number) {
				neditor.setValue((Number) oldValue);
			}
			return new IPropertyAccessor.Adapter() {
				public Object get(Object bean) {
					return neditor.getValue();
				}

				public Class<?> getPropertyType() {
					return type;
				}
			};
		}
		// All four integral types share one editor without a scale and return a long, reporting
		// long.class as the type; an int variable therefore receives a Long value.
		if (type == long.class || type == int.class || type == Long.class || type == Integer.class) {
			final NumericEditor neditor = new NumericEditor(parent, SWT.BORDER);
			neditor.setLayoutData(Layouts.widthData(140));
			if (oldValue instanceof Number) {
				neditor.setValue((Number) oldValue);
			}
			return new IPropertyAccessor.Adapter() {
				public Object get(Object bean) {
					return neditor.getValue().longValue();
				}

				public Class<?> getPropertyType() {
					return long.class;
				}
			};
		}

		if (type == Date.class) {
			// Date variables are prefilled only from a Date old value.
			final DateTimeCombo dateEdit = new DateTimeCombo(parent, 1050624);
			dateEdit.setLayoutData(Layouts.widthData(140));
			if (oldValue instanceof Date) {
				dateEdit.setDate((Date) oldValue);
			}
			return new IPropertyAccessor.Adapter() {
				@Override
				public Object get(Object bean) {
					return dateEdit.getDate();
				}

				public Class<?> getPropertyType() {
					return Date.class;
				}
			};
		}

		if (type == boolean.class || type == Boolean.class) {
			final ComboBox combo = new ComboBox(parent, SWT.BORDER | SWT.READ_ONLY);
			combo.setLayoutData(Layouts.widthData(140));
			// The boolean choice starts at index 0, which reads as false; any later index reads as
			// true, and the old value is not used.
			combo.setItems(new StringListPlain(Report.get().ReportStyleEditDlg_18));
			combo.select(0);
			return new IPropertyAccessor.Adapter() {
				@Override
				public Object get(Object bean) {
					if (combo.getSelectionIndex() > 0) {
						return true;
					} else {
						return false;
					}
				}

				public Class<?> getPropertyType() {
					return Boolean.class;
				}
			};
		}

		// Any other type returns null, which bindVariables turns into the red notice.
		return null;
	}

}
