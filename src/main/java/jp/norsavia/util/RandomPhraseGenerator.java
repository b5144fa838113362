package jp.norsavia.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

/**
 * <p>NB.: A random phrase generator for random string creation. It uses the free memory, a set of random number 
 * generators, the current thread and the current time(in millisec.) to generate a random phrase.</p>
 */
public class RandomPhraseGenerator
{
	private String generator_salt = "";
	private ObjVector randomNumberGeneratorVector = null;
	private MessageDigest md5MessageDigest = null;
	/**
	 * Shared instance behind the static methods, so staticSetSalt changes the salt for every
	 * staticGeneratePhrase caller.
	 */
	private static final RandomPhraseGenerator staticRandomPhraseGenerator = new RandomPhraseGenerator();
		
	/**
	 * Default constructor for random phrase generator. 
	 */
	public RandomPhraseGenerator()
	{
		randomNumberGeneratorVector = new ObjVector();
		String some_long_str = new StringBuilder(String.valueOf(System.currentTimeMillis())).append(Runtime.getRuntime().freeMemory()).toString();		
		// The last ten characters of the time and free-memory string are used; the generator count
		// and the salt both come from their sort index.
		String some_sequence = some_long_str.substring(some_long_str.length() - 10, some_long_str.length());
		int some_index_seq[] = GenUtils.getSortIndexForIntSequence(some_sequence, true);
		
		for(int i=0; i<some_index_seq.length; i++)
		{
			randomNumberGeneratorVector.addObj(new SecureRandom());
		}
		// The salt is the last three sort indexes joined as decimal text.
		generator_salt = new StringBuilder().append(some_index_seq[some_index_seq.length - 3]).
					append(some_index_seq[some_index_seq.length - 2]).append(some_index_seq[some_index_seq.length - 1]).toString();
		try
		{
			md5MessageDigest = MessageDigest.getInstance("MD5");
		}
		catch(NoSuchAlgorithmException e)
		{
			//NoSuchAlgorithmException is Never thrown for MD5 implementation
		}
	}

	/**
	 * Sets the default salt to be used in generation of the random phrase.
	 * @param param_generator_salt
	 */
	public void setSalt(String param_generator_salt)
	{
		this.generator_salt = param_generator_salt;
	}

	/**
	 * Generates an MD5 hex phrase from a random number of a generator picked by the free memory in sys,
	 * the current thread name, the instantaneous millisec of execution and the salt of this generator instance.
	 * 
	 * @return the generated phrase as a hex string
	 */
	public String generatePhrase()
	{
		// MessageDigest keeps state between reset, update and digest, so the whole sequence runs
		// under its lock.
		synchronized(md5MessageDigest)
		{		
		String some_long_str = new StringBuilder().append(Runtime.getRuntime().freeMemory()).toString();		
		// The last decimal digit of free memory, from 0 to 9, picks the generator, so the vector
		// must hold at least ten of them.
		int random_index = Integer.parseInt(some_long_str.substring(some_long_str.length() - 1));

		long random_number = ((Random) randomNumberGeneratorVector.getObjAt(random_index)).nextLong();
		long curr_time = System.currentTimeMillis();
		
		String large_random_str = new StringBuilder(String.valueOf(Thread.currentThread().getName())).append(".").append(generator_salt).
									append(".").append(curr_time).append(".").append(random_number).toString();	
		
		md5MessageDigest.reset();
		md5MessageDigest.update(large_random_str.getBytes());
		StringBuffer stringBuffer = new StringBuffer();
		byte[] hex_buff = md5MessageDigest.digest();
		for(int i=0; i<hex_buff.length; i++)
	    {
			// For example, the byte -1 becomes 255, "ff"; the byte 10 becomes "a", padded to "0a",
			// so the result is always 32 hex characters.
			String hex_str = Integer.toHexString(0xFF & hex_buff[i]); //byte value(-128 to +127) is Converted to 0-> 255 value before HexString conversion
			if(hex_str.length() == 1)
			{
				//add 0 as 0(zero) is removed from Integer.toHexString
				stringBuffer.append("0");
				stringBuffer.append(hex_str);
			}
			else
			{
				stringBuffer.append(hex_str);
			}				
		}
	
		return stringBuffer.toString();
		}
	}

	/**
	 * Static function Sets the default salt to be used in generation of the random phrase.
	 * @param param_generator_salt
	 */	
	public static void staticSetSalt(String param_generator_salt)
	{
		staticRandomPhraseGenerator.setSalt(param_generator_salt);
	}

	/**
	 * Static function generate phrase 
	 * @return the generated phrase
	 */
	public static String staticGeneratePhrase()
	{
		return staticRandomPhraseGenerator.generatePhrase();
	}
}
