/*
 * Keeps eleven composable lambdas, each built once when the object is first accessed and handed
 * out through its own getter, so every call to a getter returns the same instance. Three fields
 * take a RowScope receiver plus a Composer and an Int, and eight take only a Composer and an Int,
 * matching the arity each cast selects. Each field pairs an integer key with a block object's
 * INSTANCE, and that key repeats in the field and getter names.
 */
package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances used by NewChatConversationItem.
object `ComposableSingletons$NewChatConversationItemKt` {
    /**
     * composableLambdaInstance returns a wrapper that can be called at several arities; the cast
     * fixes this one to the RowScope form, so code expecting the receiver-less form must use one
     * of the later fields instead.
     */
    private var lambda_1669346630: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1669346630, false, `ComposableSingletons$NewChatConversationItemKt$3`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    private var lambda_162001085: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-162001085, false, `ComposableSingletons$NewChatConversationItemKt$1`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    private var lambda_1637422943: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1637422943, false, `ComposableSingletons$NewChatConversationItemKt$2`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    /**
     * From here on the fields take no receiver, only the Composer and the Int parameter.
     */
    private var lambda_592459056: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-592459056, false, `ComposableSingletons$NewChatConversationItemKt$4`.INSTANCE) as Function2<Composer, Int, Unit>

    private var lambda437429005: Function2<Composer, Int, Unit> =
        composableLambdaInstance(437429005, false, `ComposableSingletons$NewChatConversationItemKt$lambda$437429005$1`.INSTANCE) as Function2<Composer, Int, Unit>

    private var lambda430044325: Function2<Composer, Int, Unit> =
        composableLambdaInstance(430044325, false, `ComposableSingletons$NewChatConversationItemKt$lambda$430044325$1`.INSTANCE) as Function2<Composer, Int, Unit>

    private var lambda1338841935: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1338841935, false, `ComposableSingletons$NewChatConversationItemKt$lambda$1338841935$1`.INSTANCE) as Function2<Composer, Int, Unit>

    private var lambda1186133511: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1186133511, false, `ComposableSingletons$NewChatConversationItemKt$lambda$1186133511$1`.INSTANCE) as Function2<Composer, Int, Unit>

    private var lambda1864516426: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1864516426, false, `ComposableSingletons$NewChatConversationItemKt$lambda$1864516426$1`.INSTANCE) as Function2<Composer, Int, Unit>

    private var lambda1294099097: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1294099097, false, `ComposableSingletons$NewChatConversationItemKt$lambda$1294099097$1`.INSTANCE) as Function2<Composer, Int, Unit>

    private var lambda1273216819: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1273216819, false, `ComposableSingletons$NewChatConversationItemKt$lambda$1273216819$1`.INSTANCE) as Function2<Composer, Int, Unit>
    /**
     * Getter names write a negative key with an underscore in place of the minus sign, so key
     * -162001085 of lambda_162001085 appears here as _162001085.
     */
    fun `getLambda$_162001085$home_screen_release`(): Function3<RowScope, Composer, Int, Unit> {
        return lambda_162001085
    }

    fun `getLambda$_1637422943$home_screen_release`(): Function3<RowScope, Composer, Int, Unit> {
        return lambda_1637422943
    }

    fun `getLambda$_1669346630$home_screen_release`(): Function3<RowScope, Composer, Int, Unit> {
        return lambda_1669346630
    }

    fun `getLambda$_592459056$home_screen_release`(): Function2<Composer, Int, Unit> {
        return lambda_592459056
    }

    /**
     * Positive keys keep their digits unchanged, so this getter returns the field created with key
     * 437429005.
     */
    fun `getLambda$437429005$home_screen_release`(): Function2<Composer, Int, Unit> {
        return lambda437429005
    }

    fun `getLambda$430044325$home_screen_release`(): Function2<Composer, Int, Unit> {
        return lambda430044325
    }

    fun `getLambda$1338841935$home_screen_release`(): Function2<Composer, Int, Unit> {
        return lambda1338841935
    }

    fun `getLambda$1186133511$home_screen_release`(): Function2<Composer, Int, Unit> {
        return lambda1186133511
    }

    fun `getLambda$1864516426$home_screen_release`(): Function2<Composer, Int, Unit> {
        return lambda1864516426
    }

    fun `getLambda$1294099097$home_screen_release`(): Function2<Composer, Int, Unit> {
        return lambda1294099097
    }

    /**
     * Each getter only reads its field, so the lambda it returns is the one created at object
     * initialization.
     */
    fun `getLambda$1273216819$home_screen_release`(): Function2<Composer, Int, Unit> {
        return lambda1273216819
    }
}
