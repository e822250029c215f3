package br.com.welsano.transporte.serializer;

public class SerializerFactory {
	
	/**
	 * Retorna a implementação do serializador com base no que foi informado no 
	 * parâmetro.
	 * 
	 * @param serializador Serializador desejado, de acordo com o {@link SerializerEnum}.
	 * @return Novo objeto serlizador, de acordo com o {@code SerializerEnum} informado, ou <code>null</code> se não houver implementação. 
	 */
	public static ISerializer getInstance(SerializerEnum serializador){
		ISerializer retorno;
		switch (serializador) {
		case GsonSerializer:
			retorno = new GsonSerializer();
			break;
		// JsonSerializer and any other value yield null, so callers must check the result.
		default:
			retorno = null;
			break;
		}
		return retorno;
	}

}
