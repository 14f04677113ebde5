package com.jp.adblock.obfuscated;

import androidx.annotation.NonNull;

/**
 * Struttura dati che contiene tutte le informazioni necessarie ad ottenere il range richiesto.
 */
public final class ContentRange{
    /**
     * All three values are final and all take part in equals and hashCode.
     */
    public final long start;
    public final long end;
    public final long total;
    
    /**
     * Costruttore
     *
     * @param start
     *         punto di partenza per l'operazione
     * @param end
     *         punto di arrivo per l'operazione
     * @param total
     *         grandezza totale
     */
    public ContentRange(final long start, final long end, final long total){
        super();
        this.start=start;
        this.end=end;
        this.total=total;
    }//ContentRange
    
    @Override
    public boolean equals(final Object o){
        if(this==o){
            return true;
        }//if
        
        boolean result;
        
        if(o instanceof ContentRange){
            final ContentRange other=(ContentRange)o;
            if(this.start!=other.start){
                result=false;
            }else if(this.end!=other.end){
                result=false;
            }else{
                // Ranges are equal only when start, end and total all match.
                result=this.total==other.total;
            }
        }else{
            result=false;
        }
        
        return result;
    }//equals
    
    @Override
    public int hashCode(){
        final int combined=BitUtils.hashCombine(Long.hashCode(this.start)*31, 31, this.end);
        return Long.hashCode(this.total)+combined;
    }//hashCode
    
    @NonNull
    @Override
    public String toString(){
        // For example, this prints "ContentRange(start=0, end=99, total=1000)".
        return "ContentRange(start="+this.start+", end="+this.end+", total="+this.total+")";
    }//toString
}//ContentRange
