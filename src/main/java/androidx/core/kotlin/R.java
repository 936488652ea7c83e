package androidx.core.kotlin;

public final class R
{

    private R( )
    {
    }

    public static final class bool
    {

        public static final int abc_action_bar_embed_tabs = 2131034113;

        private bool( )
        {
        }
    }


    public static final class dimen
    {

        public static final int compat_button_inset_horizontal_material = 2131165283;
        public static final int compat_button_inset_vertical_material = 2131165284;
        public static final int compat_button_padding_horizontal_material = 2131165285;
        public static final int compat_button_padding_vertical_material = 2131165286;
        public static final int compat_control_corner_material = 2131165287;
        public static final int notification_action_icon_size = 2131165362;
        public static final int notification_action_text_size = 2131165363;
        public static final int notification_big_circle_margin = 2131165364;
        public static final int notification_content_margin_start = 2131165365;
        public static final int notification_large_icon_height = 2131165366;
        public static final int notification_large_icon_width = 2131165367;
        public static final int notification_main_column_padding_top = 2131165368;
        public static final int notification_media_narrow_margin = 2131165369;
        public static final int notification_right_icon_size = 2131165370;
        public static final int notification_right_side_padding_top = 2131165371;
        public static final int notification_small_icon_background_padding = 2131165372;
        public static final int notification_small_icon_size_as_large = 2131165373;
        public static final int notification_subtext_size = 2131165374;
        public static final int notification_top_pad = 2131165375;
        public static final int notification_top_pad_large_text = 2131165376;

        private dimen( )
        {
        }
    }


    public static final class drawable
    {

        public static final int notification_action_background = 2131230976;
        public static final int notification_bg = 2131230977;
        public static final int notification_bg_low = 2131230978;
        public static final int notification_bg_low_normal = 2131230979;
        public static final int notification_bg_low_pressed = 2131230980;
        public static final int notification_bg_normal = 2131230981;
        public static final int notification_bg_normal_pressed = 2131230982;
        public static final int notification_icon_background = 2131230983;
        public static final int notification_template_icon_bg = 2131230984;
        public static final int notification_template_icon_low_bg = 2131230985;
        public static final int notification_tile_bg = 2131230986;
        public static final int notify_panel_notification_icon_bg = 2131230987;

        private drawable( )
        {
        }
    }


    public static final class color
    {

        public static final int notification_action_color_filter = 2131099806;
        public static final int notification_icon_bg_color = 2131099807;
        public static final int ripple_material_light = 2131099833;
        public static final int secondary_text_default_material_light = 2131099837;

        private color( )
        {
        }
    }


    public static final class id
    {

        public static final int action_container = 2131361809;
        public static final int action_divider = 2131361813;
        public static final int action_image = 2131361817;
        public static final int action_text = 2131361832;
        public static final int actions = 2131361834;
        public static final int async = 2131361843;
        public static final int blocking = 2131361849;
        public static final int chronometer = 2131361870;
        public static final int forever = 2131361924;
        public static final int icon = 2131361931;
        public static final int icon_group = 2131361933;
        public static final int info = 2131361941;
        public static final int italic = 2131361943;
        public static final int line1 = 2131361952;
        public static final int line3 = 2131361953;
        public static final int normal = 2131361972;
        public static final int notification_background = 2131361973;
        public static final int notification_main_column = 2131361974;
        public static final int notification_main_column_container = 2131361975;
        public static final int right_icon = 2131361999;
        public static final int right_side = 2131362000;
        public static final int tag_transition_group = 2131362055;
        public static final int text = 2131362056;
        public static final int text2 = 2131362057;
        public static final int time = 2131362069;
        public static final int title = 2131362070;

        private id( )
        {
        }
    }


    public static final class integer
    {

        public static final int status_bar_notification_info_maxnum = 2131427338;

        private integer( )
        {
        }
    }


    public static final class layout
    {

        public static final int notification_action = 2131492973;
        public static final int notification_action_tombstone = 2131492974;
        public static final int notification_template_custom_big = 2131492981;
        public static final int notification_template_icon_group = 2131492982;
        public static final int notification_template_part_chronometer = 2131492986;
        public static final int notification_template_part_time = 2131492987;

        private layout( )
        {
        }
    }


    public static final class string
    {

        public static final int status_bar_notification_info_overflow = 2131820942;

        private string( )
        {
        }
    }


    public static final class style
    {

        public static final int TextAppearance_Compat_Notification = 2131886419;
        public static final int TextAppearance_Compat_Notification_Info = 2131886420;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131886422;
        public static final int TextAppearance_Compat_Notification_Time = 2131886425;
        public static final int TextAppearance_Compat_Notification_Title = 2131886427;
        public static final int Widget_Compat_NotificationActionContainer = 2131886545;
        public static final int Widget_Compat_NotificationActionText = 2131886546;

        private style( )
        {
        }
    }


    public static final class styleable
    {

        public static final int[] FontFamily = {2130968749, 2130968750, 2130968751, 2130968752, 2130968753, 2130968754};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130968747, 2130968755, 2130968756};
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        private styleable( )
        {
        }
    }

}
