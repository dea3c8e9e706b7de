/*
 * Plays a bean builder tool against Session: introspection yields its BeanInfo, each command-line
 * argument is applied to one Session as a property edit or an action call, and the resulting state
 * is printed. Property edits follow a property sheet's round trip: read the current value into the
 * editor, parse the text, then write the editor's value back. The property, method and editor
 * helpers do the descriptor lookups that both phases share.
 */
import com.obdavel.ejx.ejb.Session;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.util.Arrays;
import javax.swing.ImageIcon;

/**
 * Does a bean builder tool's part with Session: each argument Name=value sets a property through
 * its editor or invokes an action, then the property sheet is printed.
 */
public class SessionSheet {
  public static void main(String[] args) throws Exception {
    BeanInfo info = Introspector.getBeanInfo(Session.class);
    Session session = new Session();

    for (int i = 0; i != args.length; i++) {
      int equals = args[i].indexOf('=');
      // For "SessionType=Stateless" equals is 11, giving name "SessionType" and value "Stateless";
      // with no '=' equals is -1, so name is empty and value is the whole argument.
      String name = args[i].substring(0, Math.max(equals, 0));
      String value = args[i].substring(equals + 1);
      // Properties are checked before actions, so a name that matches both is handled as a
      // property.
      PropertyDescriptor pd = property(info, name);
      MethodDescriptor md = method(info, name);
      if (pd != null) {
        PropertyEditor editor = editor(pd);
        editor.setValue(pd.getReadMethod().invoke(session));
        // The write below runs only if setAsText succeeds, so a refused text leaves the property
        // with its old value.
        try {
          editor.setAsText(value);
        }
        catch (IllegalArgumentException ex) {
          System.err.println(pd.getDisplayName() + ": \"" + value + "\" refused");
          continue;
        }
        pd.getWriteMethod().invoke(session, editor.getValue());
      }
      else if (md != null)
        md.getMethod().invoke(session, value);
      else
        System.err.println(args[i] + ": no such property or action");
    }

    BeanDescriptor bd = info.getBeanDescriptor();
    ImageIcon icon = new ImageIcon(info.getIcon(BeanInfo.ICON_COLOR_16x16));
    System.out.println(bd.getDisplayName() + " (icon " + icon.getIconWidth() + "x" + icon.getIconHeight() + ")");
    // propertyorder holds property names separated by colons and sets the print order, independent
    // of the order of the descriptor array.
    String[] order = ((String)bd.getValue("propertyorder")).split(":");
    for (int i = 0; i != order.length; i++) {
      PropertyDescriptor pd = property(info, order[i]);
      // Tags are null for free-text editors and a fixed choice list such as [Stateful, Stateless]
      // otherwise.
      String[] tags = editor(pd).getTags();
      System.out.println("  " + pd.getDisplayName() + (pd.isExpert() ? " (expert)" : "")
        + (tags == null ? "" : " " + Arrays.asList(tags)) + ": " + pd.getReadMethod().invoke(session));
    }
    // Each row pairs an action name, used only to fetch its display name, with the list that
    // action appends to.
    Object[][] lists = {{"createEnvironmentEntry", session.getEnvironmentEntries()},
      {"addEjbReference", session.getEjbReferences()},
      {"addSecurityRoleReference", session.getSecurityRoleReferences()},
      {"addResourceReference", session.getResourceReferences()}};
    for (int i = 0; i != lists.length; i++)
      System.out.println("  " + method(info, (String)lists[i][0]).getDisplayName() + ": " + lists[i][1]);
  }

  /**
   * Linear search by programmatic name that returns the first match or null; a null here makes
   * main try the actions next.
   */
  static PropertyDescriptor property(BeanInfo info, String name) {
    PropertyDescriptor[] pds = info.getPropertyDescriptors();
    for (int i = 0; i != pds.length; i++)
      if (pds[i].getName().equals(name)) return pds[i];
    return null;
  }

  static MethodDescriptor method(BeanInfo info, String name) {
    MethodDescriptor[] mds = info.getMethodDescriptors();
    for (int i = 0; i != mds.length; i++)
      if (mds[i].getName().equals(name)) return mds[i];
    return null;
  }

  /**
   * An editor class named on the descriptor is built with its no-arg constructor; otherwise the
   * manager's editor for the property type is used.
   */
  static PropertyEditor editor(PropertyDescriptor pd) throws Exception {
    if (pd.getPropertyEditorClass() == null) return PropertyEditorManager.findEditor(pd.getPropertyType());
    return (PropertyEditor)pd.getPropertyEditorClass().getDeclaredConstructor().newInstance();
  }
}
