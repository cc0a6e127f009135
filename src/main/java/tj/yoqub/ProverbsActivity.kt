/*
 * Shows a fixed list of Russian proverbs in a RecyclerView, either all of them or, when started
 * with the boolean extra "is_fav", only those whose index is in the "fav_proverbs_ids" string set
 * of the "proverbs" preferences. onCreate reads that set, builds ItemProverb entries keyed by list
 * index, chooses between the list and the empty-state view, and hands the items and preferences to
 * ProverbAdapter. The full screen opens a second copy of itself in favourites mode for a result.
 * On back, that copy returns the adapter's favIds under "fav_ids", and the caller re-flags its
 * items from them. Ads are set up only on the full screen.
 */
package tj.yoqub

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.BannerAds
import app.ads.InterstitialAdManager
import tj.yoqub.russian_lessons.R
import app.util.ActivityProverbsBinding
import app.ui.ProverbAdapter
import util.RootView

class ProverbsActivity : AppCompatActivity() {
    lateinit var binding: ActivityProverbsBinding
    lateinit var adapter: ProverbAdapter
    /**
     * Read from the "is_fav" extra in onCreate; it switches the menu, title, filtering, ad setup
     * and back handling between the two modes.
     */
    var favsOnly = false
    /**
     * Stays null on the favourites screen, since it is only created when favsOnly is false.
     */
    var interstitialAd: InterstitialAdManager? = null
    /**
     * A proverb's position here is its id: favourites are saved as the index in string form (the
     * fifth entry as "4"), so inserting or reordering entries changes which saved ids match which
     * proverbs.
     */
    val proverbs = listOf(
        "Век живи - век учись,\nа дураком помрешь.",
        "На чужой каравай – роток не разевай.",
        "Копейка рубль бережет.",
        "Не буди лихо, пока оно тихо.",
        "Друг познается в беде.",
        "Работа дураков любит.",
        "Жизнь прожить — не поле перейти.",
        "Кому война, а кому мать родна.",
        "В тихом омуте черти водятся.",
        "Дуракам закон не писан.",
        "Первый блин - комом.",
        "Двое пашут, а семеро руками машут.",
        "Гусь свинье не товарищ.",
        "И швец, и жнец, и на дуде игрец.",
        "Седина в бороду — бес в ребро.",
        "Пришла беда – отворяй ворота.",
        "Бери в работе умом, а не горбом.",
        "Где родился – там и пригодился.",
        "Сам заварил кашу — сам ее и расхлебывай.",
        "Лучше синица в руках, чем журавль в небе.",
        "Быстро только кошки родятся.",
        "Любишь кататься — люби и саночки возить.",
        "Как аукнется, так и откликнется.",
        "Работа не волк, в лес не убежит.",
        "Чем богаты, тем и рады.",
        "Ворон ворону глаз не выклюет.",
        "Дорога ложка к обеду.",
        "Не учи ученого.",
        "Что у трезвого на уме, то у пьяного на языке.",
        "Кто в лес, кто по дрова.",
        "Паршивая овца все стадо портит.",
        "Готовь сани летом, а телегу зимой.",
        "Не лыком шит.",
        "Было, да сплыло.",
        "Всяк сверчок знай свой шесток.",
        "Глаза боятся, а руки делают.",
        "Голь на выдумку хитра.",
        "Незваный гость – хуже татарина.",
        "Одного поля ягоды.",
        "Сделал дело — гуляй смело.",
        "Сем раз отмерь - один отрежь.",
        "Тише едешь — дальше будешь.",
        "Горбатого могила исправит.",
        "Бог не выдаст — свинья не съест.",
        "Клин клином вышибают.",
        "Пьяному море по колено, а лужа по уши.",
        "Своя рубашка ближе к телу.",
        "Муж да жена — одна сатана.",
        "Нет худа без добра.",
        "Нужда крепче закона.",
        "Ничего на зеркало пенять, коль рожа крива.",
        "Если бы да кабы, да во рту росли грибы.",
        "Конь о четырех ногах, а спотыкается.",
        "Дают — бери, а бьют — беги.",
        "Кто рано встает, тому Бог подает.",
        "Семь пятниц на неделе.",
        "Бумага все терпит.",
        "Из грязи да в князи.",
        "Взялся за гуж — не говори, что не дюж.",
        "На Бога надейся, а сам не плошай.",
        "Что посеешь, то и пожнешь.",
        "Без царя в голове.",
        "Дареному коню в зубы не смотрят.",
        "У семи нянек дитя без глазу.",
        "Кашу маслом не испортишь.",
        "Кто про что, а вшивый про баню.",
        "Не в бровь, а в глаз.",
        "Поспешишь — людей насмешишь.",
        "Язык без костей.",
        "Нет дыма без огня.",
        "Яблоко от яблоньки недалеко падает.",
        "Переливать из пустого в порожнее.",
        "Слово — не воробей, вылетит — не поймаешь.",
        "Волка ноги кормят.",
        "Бешеной собаке семь верст не крюк.",
        "Ласковый теленок двух маток сосет.",
        "С волками жить — по-волчьи выть.",
        "В гостях хорошо, а дома лучше.",
        "Русский медленно запрягает, да быстро едет.",
        "Всяк кулик свое болото хвалит.",
        "Новая метла по-новому метет.",
        "Береги платье снову, а честь смолоду.",
        "Раз на раз не приходится.",
        "На нет и суда нет.",
        "Нашла коса на камень.",
        "Терпенье и труд все перетрут.",
        "Овчинка выделки не стоит.",
        "Обещанного три года ждут.",
        "Мал клоп, да вонюч.",
        "Будешь много знать — скоро состаришься.",
        "Не так страшен черт, как его малюют.",
        "Один в поле не воин.",
        "Правда глаза колет.",
        "У страха глаза велики.",
        "Обещать – дело господское, исполнять – холопское.",
        "Дурная голова ногам покоя не дает.",
        "Мягко стелет, да жестко спать.",
        "Бей своих, чтобы чужие боялись.",
        "Не плюй в колодец — пригодится напиться.",
        "Куй железо, пока горячо."
    )

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.proverbs, menu)

        // The favourites screen does not link to itself
        if (favsOnly) {
            menu.findItem(R.id.favs).isVisible = false
        }

        // Returning true lets the inflated menu be shown.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The favourites copy of this screen is launched with this extra set to true by the menu
        // handler below.
        favsOnly = intent.getBooleanExtra("is_fav", false)

        binding = ActivityProverbsBinding.inflate(layoutInflater)

        setContentView(binding.root)

        RootView.setUp(this, binding.root)

        setSupportActionBar(binding.toolbar)

        // The up arrow is routed to onBackPressed further down, so it takes the same result or ad
        // path as the system back key.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        if (favsOnly) {
            binding.toolbar.title = "Избранные"
        }

        val pref = getSharedPreferences(
            "proverbs",
            MODE_PRIVATE
        )
        // A missing set falls back to empty, so on first run no item is a favourite.
        val favoritesIds = pref.getStringSet("fav_proverbs_ids", mutableSetOf()) ?: mutableSetOf()
        val items = proverbs.mapIndexed { index, s ->
            ItemProverb(
                index,
                s,
                favoritesIds.contains(index.toString())
            )
        }.let {
            // In favourites mode only flagged items are kept, so an item's id is no longer its
            // position in this list.
            if (favsOnly) it.filter { item -> item.isFav } else it
        }.let {
            // The visibility is chosen once here from the filtered list; after that only
            // onFavoriteChanged changes it.
            if (it.isEmpty()) {
                binding.tvEmpty.visibility = View.VISIBLE
                binding.rv.visibility = View.GONE
            } else {
                binding.tvEmpty.visibility = View.GONE
                binding.rv.visibility = View.VISIBLE
            }

            // The adapter gets a mutable list, and this same list is what the result callback
            // below updates in place.
            it.toMutableList()
        }
        adapter = ProverbAdapter(items, this, binding.root, pref, favsOnly)

        // Only the switch to the empty view is handled: when the adapter reports zero items the
        // list is hidden, and nothing here shows it again.
        adapter.onFavoriteChanged = {
            if (adapter.itemCount == 0) {
                binding.tvEmpty.visibility = View.VISIBLE
                binding.rv.visibility = View.GONE
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.rv.setHasFixedSize(true)
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = adapter

        // Syncs the favourite flags with the ids returned by the favourites screen
        val getFavs =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    // A result without this extra leaves the flags unchanged, as does any result
                    // code other than RESULT_OK.
                    val favIds = result.data?.getIntArrayExtra("fav_ids") ?: return@registerForActivityResult
                    // Every item is reset, not just set. With returned ids [0, 4], items 0 and 4
                    // become favourites, and any other item that was flagged is cleared.
                    items.forEach { pr ->
                        pr.isFav = favIds.contains(pr.id)
                    }
                    // The whole list is refreshed because any number of flags may have changed.
                    adapter.notifyDataSetChanged()
                }
            }
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                // Only the favourites item acts, yet the listener returns true for every item,
                // marking each click as handled.
                R.id.favs -> getFavs.launch(
                    Intent(
                        this,
                        ProverbsActivity::class.java
                    ).apply {
                        putExtra("is_fav", true)
                    }
                )
            }
            true
        }

        // The favourites screen loads no banner and no interstitial.
        if (!favsOnly) {
            BannerAds.loadBanner(
                this,
                resources.getString(R.string.admob_ban_proverbs_id),
                resources.getString(R.string.yandex_ban_proverbs_id),
                findViewById<ViewGroup>(R.id.frameLayout)
            )

            interstitialAd = InterstitialAdManager(this)

            interstitialAd?.load(
                getString(R.string.admob_mezh3_id),
                getString(R.string.yandex_mezh3_id),
                "mezh_proverbs",
                600000L
            ) { }
        }
    }

    override fun onBackPressed() {
        if (favsOnly) {
            // Hands the remaining favourite ids back to the caller
            val persistData = Bundle()

            // The key must match the one read by getFavs in the calling screen, and the value must
            // be an int array for getIntArrayExtra to read it.
            persistData.putIntArray("fav_ids", adapter.favIds.toIntArray())

            val i = Intent()
            i.putExtras(persistData)
            // The result is set before finishing so the caller's callback receives RESULT_OK with
            // the ids.
            setResult(RESULT_OK, i)

            super.onBackPressed()
        } else {
            // Leaving goes through the interstitial ad
            interstitialAd?.show { super.onBackPressed() }
        }
    }
}
