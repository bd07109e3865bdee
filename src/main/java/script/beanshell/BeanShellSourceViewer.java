package script.beanshell;

import com.quaneria.util.ImageHandle;
import com.quaneria.util.ImageLoader;

import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

import script.editor.ScriptSourceViewer;

/**
 * @brief BeanShell脚本源代码编辑器
 */
public class BeanShellSourceViewer extends ScriptSourceViewer {
	private bsh.c interpreter;//编译器
	private ImageHandle localVarImage;//局部变量图标
	private ImageHandle fieldImage;//类成员图标
	private ImageHandle idImage;//脚本变量图标
	private ImageHandle propertyImage;//Bean属性图标
	private ImageHandle methodImage;//类方法图标
	private ImageHandle packageImage;//包图标
	private ImageHandle classImage;//类图标
	
	/**
	 * 构造函数，指定SWT父组件和公用变量
	 * @param parent SWT父组件
	 * @param vertical 前辍提示符显示对象
	 * @param overview 悬浮说明显示对象
	 * @param styles 样式位
	 */
	public BeanShellSourceViewer(Composite parent, IVerticalRuler vertical, IOverviewRuler overview, int styles, bsh.c interpreter) {
		super(parent, vertical, overview, styles);
		// The interpreter is assigned before initConfiguration() runs, so anything built during that
		// call already has it.
		this.interpreter = interpreter;
		// The image handles are still null during initConfiguration(), so the getters below return
		// null until the acquire calls that follow have run.
		initConfiguration();
		localVarImage = ImageLoader.acquire("com.quaneria.orkestra.designer", "lvar16");
		fieldImage = ImageLoader.acquire("com.quaneria.orkestra.designer", "field16");
		idImage = ImageLoader.acquire("com.quaneria.orkestra.designer", "script/id16");
		propertyImage = ImageLoader.acquire("com.quaneria.orkestra.designer", "property16");
		methodImage = ImageLoader.acquire("com.quaneria.orkestra.designer", "script/method16");
		packageImage = ImageLoader.acquire("com.quaneria.orkestra.designer", "script/pkg16");
		classImage = ImageLoader.acquire("com.quaneria.orkestra.designer", "script/class16");
	}
	
	/**
	 * @brief 编辑器释放时调用，释放图象资源
	 */
	@Override
	protected void handleDispose() {
		
		//释放图象资源
		if (localVarImage != null){
			// Each handle is released once and then nulled, so a repeated dispose skips it and the
			// getters return null afterwards.
			localVarImage.release();
			localVarImage = null;
		}
		if (fieldImage != null){
			fieldImage.release();
			fieldImage = null;
		}
		if (idImage != null){
			idImage.release();
			idImage = null;
		}
		if (propertyImage != null){
			propertyImage.release();
			propertyImage = null;
		}
		if (methodImage != null){
			methodImage.release();
			methodImage = null;
		}
		if (packageImage != null){
			packageImage.release();
			packageImage = null;
		}
		if (classImage != null){
			classImage.release();
			classImage = null;
		}
		// The images are released before the parent's disposal runs.
		super.handleDispose(); //调用父类
	}
	
	/**
	 * @brief 取局部变量图象对象
	 * @return 图象对象
	 */
	public Image getLocalVarImage(){
		// Returns null before the handle is acquired and after dispose; the other image getters
		// follow the same rule.
		return (localVarImage != null)?localVarImage.getImage():null;
	}
	
	/**
	 * @brief 取类成员变量图象对象
	 * @return 图象对象
	 */
	public Image getFieldImage(){
		return (fieldImage != null)?fieldImage.getImage():null;
	}
	
	/**
	 * @brief 取脚本变量图象对象
	 * @return 图象对象
	 */
	public Image getIdImage(){
		return (idImage != null)?idImage.getImage():null;
	}
	
	/**
	 * @brief 取Bean属性对象
	 * @return 图象对象
	 */
	public Image getPropertyImage(){
		return (propertyImage != null)?propertyImage.getImage():null;
	}
	
	/**
	 * @brief 取类方法图象对象
	 * @return 图象对象
	 */
	public Image getMethodImage(){
		return (methodImage != null)?methodImage.getImage():null;
	}
	
	/**
	 * @brief 取包图象对象
	 * @return 图象对象
	 */
	public Image getPackageImage(){
		return (packageImage != null)?packageImage.getImage():null;
	}
	
	/**
	 * @brief 取类图象对象
	 * @return 图象对象
	 */
	public Image getClassImage(){
		return (classImage != null)?classImage.getImage():null;
	}

	/**
	 * 初始化组件
	 */
	@Override
	protected void initializeViewer() {
		super.initializeViewer();
	}
	
	/**
	 * @brief 定义配置对象
	 */
	protected SourceViewerConfiguration createConfiguration() {
		// The configuration gets the same interpreter instance that was passed to this viewer.
		return new BeanShellConfiguration(colorProvider, interpreter);
	}
}
