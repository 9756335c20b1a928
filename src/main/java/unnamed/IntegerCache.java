package unnamed;

public class IntegerCache {
	private static final int CACHE_SIZE = 4096;
	
	//builds Cache
	private static Integer[] buildCache(int cacheSize){
		//initialize new array
		Integer[] cache = new Integer[cacheSize];
		//add all Integers for every integer value between [0, cacheSize)
		for(int i = 0; i < cacheSize; i++){
			cache[i] = new Integer(i);
		}
		return cache;
	}
	
	private static final Integer[] cache = buildCache(CACHE_SIZE);
	
	public static Integer valueOf(int i){
		if(i >= 0 && i < CACHE_SIZE){
			return cache[i];
		}
		else{
			return new Integer(i);
		}
	}
}
