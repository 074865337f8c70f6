// Stand-in for the obfuscated library manager k4.a_2.a_3 (c() = instance; b(), d(), a() = its start steps).
package k4;

public final class a_2 {

    private a_2() {
    }

    public static final class a_3 {
        private static final a_3 INSTANCE = new a_3();
        public int steps;

        public static a_3 c() {
            return INSTANCE;
        }

        public void b() {
            steps |= 1;
        }

        public void d() {
            steps |= 2;
        }

        public void a() {
            steps |= 4;
        }
    }
}
