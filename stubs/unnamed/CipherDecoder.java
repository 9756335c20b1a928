/*
 * Decrypts each incoming buffer through its own CipherTranslator.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageDecoder;

import java.util.List;

import javax.crypto.Cipher;

/** Stand-in for the base game's decrypting stage of the pipeline. */
public class CipherDecoder extends MessageToMessageDecoder<ByteBuf> {
    private final CipherTranslator translator;

    public CipherDecoder(Cipher cipher) {
        this.translator = new CipherTranslator(cipher);
    }

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List out) throws Exception {
        out.add(this.translator.decipher(ctx, in));
    }
}
