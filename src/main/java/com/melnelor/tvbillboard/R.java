package com.melnelor.tvbillboard;

public final class R {
  private R() {}

  public static final class color {
    public static int accent_blue = 0x7f050019;
    public static int accent_blue_light = 0x7f05001a;
    public static int accent_gold = 0x7f05001b;
    public static int accent_green = 0x7f05001c;
    public static int accent_red = 0x7f05001f;
    public static int bg_bottom_sheet = 0x7f050026;
    public static int bg_card = 0x7f050027;
    public static int bg_dark = 0x7f050028;
    public static int bg_input = 0x7f050029;
    public static int black = 0x7f05002a;
    public static int divider_color = 0x7f050063;
    public static int purple_200 = 0x7f0502ff;
    public static int purple_500 = 0x7f050300;
    public static int purple_700 = 0x7f050301;
    public static int teal_200 = 0x7f05030e;
    public static int teal_700 = 0x7f05030f;
    public static int text_primary = 0x7f050310;
    public static int text_secondary = 0x7f050311;
    public static int white = 0x7f050314;

    private color() {}
  }

  public static final class drawable {
    public static int avatar_blue = 0x7f070077;
    public static int avatar_gold = 0x7f070078;
    public static int bg_bottom_sheet_rounded = 0x7f07007b;
    public static int bg_orientation_badge = 0x7f07007c;
    public static int bg_tv_card = 0x7f07007d;
    public static int ic_chevron_right = 0x7f070092;
    public static int ic_launcher_background = 0x7f070096;
    public static int ic_launcher_foreground = 0x7f070097;
    public static int ic_lock = 0x7f070098;
    public static int ic_profile = 0x7f0700a0;
    public static int ic_tv = 0x7f0700a2;
    public static int tv_banner = 0x7f0700ee;

    private drawable() {}
  }

  public static final class id {
    public static int btnBack = 0x7f080062;
    public static int btnCancelLicense = 0x7f080063;
    public static int btnCancelSelectionMode = 0x7f080064;
    public static int btnChangePassword = 0x7f080065;
    public static int btnChangePhoto = 0x7f080066;
    public static int btnConfirmCancellation = 0x7f080067;
    public static int btnLogin = 0x7f080068;
    public static int btnLogoutDashboard = 0x7f080069;
    public static int btnLogoutProfile = 0x7f08006a;
    public static int btnRequestNewLicense = 0x7f08006b;
    public static int btnSubmitBottomSheet = 0x7f08006c;
    public static int cardLicenseItem1 = 0x7f080071;
    public static int cardLicenseItem2 = 0x7f080072;
    public static int cardLicenseItem3 = 0x7f080073;
    public static int cardLicenseItem4 = 0x7f080074;
    public static int cardLicenseItem5 = 0x7f080075;
    public static int cardLicenseItem6 = 0x7f080076;
    public static int cardPano1 = 0x7f080077;
    public static int cardPano2 = 0x7f080078;
    public static int cardPano3 = 0x7f080079;
    public static int cardPano4 = 0x7f08007a;
    public static int cardPano5 = 0x7f08007b;
    public static int cardPano6 = 0x7f08007c;
    public static int cardPickBlue = 0x7f08007d;
    public static int cardPickDefault = 0x7f08007e;
    public static int cardPickGallery = 0x7f08007f;
    public static int cardPickGold = 0x7f080080;
    public static int cardProfile = 0x7f080081;
    public static int cbRememberMe = 0x7f080083;
    public static int cbSelectPano1 = 0x7f080084;
    public static int cbSelectPano2 = 0x7f080085;
    public static int cbSelectPano3 = 0x7f080086;
    public static int cbSelectPano4 = 0x7f080087;
    public static int cbSelectPano5 = 0x7f080088;
    public static int cbSelectPano6 = 0x7f080089;
    public static int containerProfileAvatar = 0x7f0800a0;
    public static int etKeyInput = 0x7f0800d7;
    public static int etNoteInput = 0x7f0800d8;
    public static int etPassword = 0x7f0800d9;
    public static int etUsername = 0x7f0800da;
    public static int imgDashboardAvatar = 0x7f080104;
    public static int imgLoginAvatar = 0x7f080105;
    public static int imgProfileAvatar = 0x7f080106;
    public static int layoutCancellationConfirmBar = 0x7f080113;
    public static int progressBar = 0x7f08018d;
    public static int rbModeKey = 0x7f080192;
    public static int rbModeNote = 0x7f080193;
    public static int rgModeSelector = 0x7f080197;
    public static int tilKeyInput = 0x7f0801f9;
    public static int tilNoteInput = 0x7f0801fa;
    public static int tilPassword = 0x7f0801fb;
    public static int tilUsername = 0x7f0801fc;
    public static int tvDashboardTitle = 0x7f08020d;
    public static int tvExpiryPano1 = 0x7f08020e;
    public static int tvExpiryPano2 = 0x7f08020f;
    public static int tvExpiryPano3 = 0x7f080210;
    public static int tvExpiryPano4 = 0x7f080211;
    public static int tvExpiryPano5 = 0x7f080212;
    public static int tvExpiryPano6 = 0x7f080213;
    public static int tvForgotPassword = 0x7f080214;
    public static int tvLicenseInfo = 0x7f080215;
    public static int tvPano1Orientation = 0x7f080216;
    public static int tvPano2Orientation = 0x7f080217;
    public static int tvPano3Orientation = 0x7f080218;
    public static int tvPano4Orientation = 0x7f080219;
    public static int tvPano5Orientation = 0x7f08021a;
    public static int tvPano6Orientation = 0x7f08021b;
    public static int tvProfileCardUsername = 0x7f08021c;
    public static int tvProfileExpiryDate = 0x7f08021d;
    public static int tvProfileUsername = 0x7f08021e;
    public static int tvSectionTitle = 0x7f08021f;
    public static int tvSelectionInstruction = 0x7f080220;
    public static int tvStatusPano1 = 0x7f080221;
    public static int tvStatusPano2 = 0x7f080222;
    public static int tvStatusPano3 = 0x7f080223;
    public static int tvStatusPano4 = 0x7f080224;
    public static int tvStatusPano5 = 0x7f080225;
    public static int tvStatusPano6 = 0x7f080226;
    public static int tvTotalLicenseCount = 0x7f080227;
    public static int webView = 0x7f080236;

    private id() {}
  }

  public static final class layout {
    public static int activity_dashboard = 0x7f0b001c;
    public static int activity_login = 0x7f0b001d;
    public static int activity_profile = 0x7f0b001e;
    public static int activity_tv_web_view = 0x7f0b001f;
    public static int dialog_bottom_sheet_new_license = 0x7f0b0030;
    public static int dialog_bottom_sheet_photo_picker = 0x7f0b0031;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0d0000;
    public static int ic_launcher_round = 0x7f0d0001;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 0x7f0f001c;
    public static int btn_cancel = 0x7f0f0024;
    public static int btn_cancel_license = 0x7f0f0025;
    public static int btn_login = 0x7f0f0026;
    public static int btn_request_new_license = 0x7f0f0027;
    public static int btn_send_request = 0x7f0f0028;
    public static int dashboard_title = 0x7f0f0034;
    public static int dialog_cancel_license_message = 0x7f0f0035;
    public static int dialog_cancel_license_title = 0x7f0f0036;
    public static int dialog_cancel_reason_hint = 0x7f0f0037;
    public static int dialog_new_license_hint = 0x7f0f0038;
    public static int dialog_new_license_message = 0x7f0f0039;
    public static int dialog_new_license_title = 0x7f0f003a;
    public static int error_empty_password = 0x7f0f003c;
    public static int error_empty_username = 0x7f0f003d;
    public static int license_count_text = 0x7f0f0045;
    public static int license_info_title = 0x7f0f0046;
    public static int license_status_active = 0x7f0f0047;
    public static int login_subtitle = 0x7f0f0048;
    public static int login_title = 0x7f0f0049;
    public static int my_licenses_header = 0x7f0f00ae;
    public static int pano_1_desc = 0x7f0f00af;
    public static int pano_1_title = 0x7f0f00b0;
    public static int pano_2_desc = 0x7f0f00b1;
    public static int pano_2_title = 0x7f0f00b2;
    public static int pano_3_desc = 0x7f0f00b3;
    public static int pano_3_title = 0x7f0f00b4;
    public static int pano_4_desc = 0x7f0f00b5;
    public static int pano_4_title = 0x7f0f00b6;
    public static int pano_5_desc = 0x7f0f00b7;
    public static int pano_5_title = 0x7f0f00b8;
    public static int pano_6_desc = 0x7f0f00b9;
    public static int pano_6_title = 0x7f0f00ba;
    public static int password_hint = 0x7f0f00bb;
    public static int profile_activity_title = 0x7f0f00c1;
    public static int profile_subtitle = 0x7f0f00c2;
    public static int profile_title = 0x7f0f00c3;
    public static int toast_cancel_submitted = 0x7f0f00cb;
    public static int toast_request_submitted = 0x7f0f00cc;
    public static int user_info_header = 0x7f0f00cd;
    public static int username_hint = 0x7f0f00ce;
    public static int warning_license_cancelled = 0x7f0f00cf;

    private string() {}
  }

  public static final class style {
    public static int CustomBottomSheetDialogTheme = 0x7f100122;
    public static int CustomBottomSheetStyle = 0x7f100123;
    public static int ShapeAppearance_Circle = 0x7f100157;
    public static int Theme_TvBillboard = 0x7f100274;
    public static int Theme_TvBillboard_Fullscreen = 0x7f100275;

    private style() {}
  }
}
