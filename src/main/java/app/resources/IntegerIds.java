package app.resources;

public final class IntegerIds {

  public static final int abc_action_bar_embed_tabs=0x7f040000;
  public static final int abc_allow_stacked_button_bar=0x7f040001;
  public static final int abc_config_actionMenuItemAllCaps=0x7f040002;
  /**
   * Not a constant expression, so it cannot be a switch case label.
   */
  public static final int is_tablet;

  // Assigned at class initialization, so it is not a compile-time constant.
  static {
    is_tablet=0x7f040003;
  }
}
