package us.galtelor.friends.scary.camera.ghost.free;

public final class R {
    public static final class anim {
        public static final int blink=0x7f040000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int button=0x7f020000;
        public static final int ghost1=0x7f020001;
        public static final int ghost10=0x7f020002;
        public static final int ghost11=0x7f020003;
        public static final int ghost2=0x7f020004;
        public static final int ghost3=0x7f020005;
        public static final int ghost4=0x7f020006;
        public static final int ghost5=0x7f020007;
        public static final int ghost6=0x7f020008;
        public static final int ghost7=0x7f020009;
        public static final int ghost8=0x7f02000a;
        public static final int ghost9=0x7f02000b;
        public static final int ic_launcher=0x7f02000c;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class id {
        public static final int footer=0x7f0a0007;
        public static final int icon=0x7f0a0003;
        public static final int image=0x7f0a0006;
        public static final int imageView1=0x7f0a0008;
        public static final int layout=0x7f0a0001;
        public static final int mainLayout=0x7f0a0000;
        public static final int more=0x7f0a000b;
        public static final int share=0x7f0a000a;
        public static final int start=0x7f0a0009;
        public static final int startAppBanner=0x7f0a0002;
        public static final int text=0x7f0a0005;
        public static final int title=0x7f0a0004;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int minimob_notify=0x7f030001;
        public static final int starter=0x7f030002;
        public static final int widget=0x7f030003;
    }
    public static final class raw {
        public static final int sound=0x7f060000;
    }
    public static final class string {
        public static final int action_settings=0x7f080001;
        public static final int app_name=0x7f080000;
        public static final int hello_world=0x7f080002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
    public static final class xml {
        public static final int wallpaper=0x7f050000;
        public static final int widget=0x7f050001;
    }
}
