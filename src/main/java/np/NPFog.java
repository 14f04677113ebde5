package np;

public class NPFog {
    public NPFog() { }

    static int[] keys = { 0,  (int)11542123,  (int)2732718,  (int)1225313,  (int)369838,  (int)9376,  (int)1635542,  (int)376874 };

    // XORs the value with every key, from the last one to the first
    public  static  int  d(  int  value) {
        int decodedValue = value;
        // XOR order doesn't matter, so decoding a value twice returns the original.
        for (int i = keys.length-1; i >=0 ; i--) {
            decodedValue ^=keys[i];
        }
        return decodedValue;
    }
}
