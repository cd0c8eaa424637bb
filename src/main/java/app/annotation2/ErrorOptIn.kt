package app.annotation2

// 어노테이션 클래스에만 붙일 수 있고, 오류 수준의 옵트인을 요구하는 마커
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS)
@RequiresOptIn(level = RequiresOptIn.Level.ERROR)
@SinceKotlin("1.3")
annotation class ErrorOptIn
