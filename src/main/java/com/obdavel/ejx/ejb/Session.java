/*
 * Holds a session bean's descriptor data as ten String properties with plain getters and setters,
 * plus four name lists filled by single-argument append actions. Setters store whatever they are
 * given; any restriction to fixed choices comes only from a property editor that a tool applies
 * before calling them.
 */
package com.obdavel.ejx.ejb;

import java.util.Vector;

/**
 * A session bean's entry of an EJB deployment descriptor, as SessionBeanInfo describes it to a bean
 * builder tool.
 */
public class Session {
  /**
   * String properties start null until set.
   */
  String description;
  String displayName;
  String smallIcon;
  String largeIcon;
  String ejbName;
  String remote;
  String home;
  String ejbClass;
  String sessionType;
  String transactionType;
  /**
   * The lists are created eagerly, so their getters never return null and actions can append on a
   * new bean at once.
   */
  Vector environmentEntries = new Vector();
  Vector ejbReferences = new Vector();
  Vector securityRoleReferences = new Vector();
  Vector resourceReferences = new Vector();

  public String getDescription() { return description; }
  public void setDescription(String description) { this.description = description; }

  public String getDisplayName() { return displayName; }
  public void setDisplayName(String displayName) { this.displayName = displayName; }

  public String getSmallIcon() { return smallIcon; }
  public void setSmallIcon(String smallIcon) { this.smallIcon = smallIcon; }

  public String getLargeIcon() { return largeIcon; }
  public void setLargeIcon(String largeIcon) { this.largeIcon = largeIcon; }

  public String getEjbName() { return ejbName; }
  public void setEjbName(String ejbName) { this.ejbName = ejbName; }

  public String getRemote() { return remote; }
  public void setRemote(String remote) { this.remote = remote; }

  public String getHome() { return home; }
  public void setHome(String home) { this.home = home; }

  public String getEjbClass() { return ejbClass; }
  public void setEjbClass(String ejbClass) { this.ejbClass = ejbClass; }

  public String getSessionType() { return sessionType; }
  public void setSessionType(String sessionType) { this.sessionType = sessionType; }

  public String getTransactionType() { return transactionType; }
  public void setTransactionType(String transactionType) { this.transactionType = transactionType; }

  /**
   * Appends in call order with no duplicate check: calling it with "a" twice leaves [a, a].
   */
  public void createEnvironmentEntry(String name) { environmentEntries.addElement(name); }
  /**
   * Returns the bean's own Vector, so changes made through it change the bean.
   */
  public Vector getEnvironmentEntries() { return environmentEntries; }

  public void addEjbReference(String name) { ejbReferences.addElement(name); }
  public Vector getEjbReferences() { return ejbReferences; }

  public void addSecurityRoleReference(String name) { securityRoleReferences.addElement(name); }
  public Vector getSecurityRoleReferences() { return securityRoleReferences; }

  public void addResourceReference(String name) { resourceReferences.addElement(name); }
  public Vector getResourceReferences() { return resourceReferences; }
}
