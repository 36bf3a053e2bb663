/*
 * Single-method contract that turns an action plus its ActionContext into a result.
 */
package app.action;

import context.ActionContext;

public interface ActionHandler {
  Object handle(Object action, ActionContext context);
}
