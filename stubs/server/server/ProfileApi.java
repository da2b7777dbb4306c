package server;

import com.cjj.sungocar.data.bean.SCCityBean;
import com.cjj.sungocar.data.bean.SCCountryBean;
import com.cjj.sungocar.data.bean.SCDistrictBean;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.SCIMInfoBean;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.bean.SCProvinceBean;
import com.cjj.sungocar.data.bean.SCShopBean;
import com.cjj.sungocar.data.bean.SCShopEnterpriseBean;
import com.cjj.sungocar.data.bean.SCUserBean;
import com.cjj.sungocar.data.bean.SCUserRelationBean;
import com.cjj.sungocar.data.request.SCGetCitysRequest;
import com.cjj.sungocar.data.request.SCGetDistrictsRequest;
import com.cjj.sungocar.data.request.SCGetShopsRequest;
import com.cjj.sungocar.data.request.SCGetStuffByIdRequest;
import com.cjj.sungocar.data.request.SCGetUserByIdRequest;
import com.cjj.sungocar.data.request.SCUpdateIMUserInfoRequest;
import com.cjj.sungocar.data.response.SCGetCitysResponse;
import com.cjj.sungocar.data.response.SCGetCountriesResponse;
import com.cjj.sungocar.data.response.SCGetDistrictsResponse;
import com.cjj.sungocar.data.response.SCGetProvincesResponse;
import com.cjj.sungocar.data.response.SCGetShopsResponse;
import com.cjj.sungocar.data.response.SCGetStuffByIdResponse;
import com.cjj.sungocar.data.response.SCGetUserByIdResponse;
import com.cjj.sungocar.data.response.SCUpdateIMUserInfoResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/** Replacement server (test-only): user profiles, regions, shops and the type of an id */
public class ProfileApi
{
    /** The profiles (IM info) of persons, by account Id, per server */
    private static final Map<ReplacementServer.State, Map<String, SCIMInfoBean>> profiles = Collections.synchronizedMap(new WeakHashMap<>());

    /** A small real data set: countries (ISO 3166 numeric), provinces, cities and districts (GB/T 2260 codes) */
    static final Object[][] COUNTRIES = {{156, "中国"}, {840, "美国"}, {392, "日本"}, {410, "韩国"}, {276, "德国"}};
    static final Object[][] PROVINCES = {{11, "北京市"}, {31, "上海市"}, {33, "浙江省"}, {44, "广东省"}};
    static final Object[][] CITIES = {   // CityID, ProvinceID, ZipCode, CityName
            {1101, 11, "100000", "北京市"}, {3101, 31, "200000", "上海市"}, {3301, 33, "310000", "杭州市"},
            {3302, 33, "315000", "宁波市"}, {4401, 44, "510000", "广州市"}, {4403, 44, "518000", "深圳市"}};
    static final Object[][] DISTRICTS = {   // DistrictID, CityID, DistrictName
            {110101, 1101, "东城区"}, {110102, 1101, "西城区"}, {110105, 1101, "朝阳区"}, {110108, 1101, "海淀区"},
            {310101, 3101, "黄浦区"}, {310104, 3101, "徐汇区"}, {310115, 3101, "浦东新区"},
            {330102, 3301, "上城区"}, {330106, 3301, "西湖区"}, {330203, 3302, "海曙区"}, {330212, 3302, "鄞州区"},
            {440103, 4401, "荔湾区"}, {440104, 4401, "越秀区"}, {440106, 4401, "天河区"},
            {440303, 4403, "罗湖区"}, {440304, 4403, "福田区"}, {440305, 4403, "南山区"}};

    static void Register(ReplacementServer server, ReplacementServer.State state)
    {
        // The contacts area's GetUserById (registered earlier) knows the relation and the remarks: they are kept
        ReplacementServer.Handler contacts = server.Get("zim/GetUserById");
        server.On("zim/GetUserById", e -> {
            ReplacementServer.State.Account me = e.Account();
            if (me == null)
                return AccountApi.Fail(new SCGetUserByIdResponse(), "请先登录");
            ReplacementServer.State.Account target = state.accounts.get(String.valueOf(e.Body(SCGetUserByIdRequest.class).getData()));
            if (target == null)
                return contacts != null ? contacts.Handle(e) : AccountApi.Fail(new SCGetUserByIdResponse(), "用户不存在");
            SCIMUserBean user = IMUser(state, target);
            Object known = contacts == null ? null : contacts.Handle(e);
            if (known instanceof SCGetUserByIdResponse && ((SCGetUserByIdResponse) known).getResult() != null)
            {
                SCIMUserBean other = ((SCGetUserByIdResponse) known).getResult();
                if (other.getRelation() != null)
                    user.setRelation(other.getRelation());
                if (other.getContactRemarks() != null)
                    user.setContactRemarks(other.getContactRemarks());
            }
            SCGetUserByIdResponse response = AccountApi.Ok(new SCGetUserByIdResponse());
            response.setResult(user);
            return response;
        });
        server.On("zim/UpdateIMUserInfo", e -> {
            ReplacementServer.State.Account me = e.Account();
            if (me == null)
                return AccountApi.Fail(new SCUpdateIMUserInfoResponse(), "请先登录");
            SCUpdateIMUserInfoRequest request = e.Body(SCUpdateIMUserInfoRequest.class);
            SCIMInfoBean info = request.getData();
            SCGroupBean company = request.getId() == null ? null : state.groups.get(request.getId());
            if (info == null || !me.Id.equals(request.getId()) && (company == null || company.getAdminUserIds() == null || !company.getAdminUserIds().contains(me.Id)))
                return AccountApi.Fail(new SCUpdateIMUserInfoResponse(), "无权修改该资料");
            if (info.getNickName() == null || info.getNickName().trim().isEmpty())
                return AccountApi.Fail(new SCUpdateIMUserInfoResponse(), "昵称不能为空");
            if (company != null)
            {   // a company identity edits the company's profile
                company.setEnterpriseInfo(info);
                return AccountApi.Ok(new SCUpdateIMUserInfoResponse());
            }
            Profiles(state).put(me.Id, info);
            me.NickName = info.getNickName();
            me.HeadImgUrl = info.getHeadImgUrl();
            SCUserBean user = AccountApi.User(me);
            user.getBusiness().setIMInfo(info);
            SCUpdateIMUserInfoResponse response = AccountApi.Ok(new SCUpdateIMUserInfoResponse());
            response.setResult(user);
            return response;
        });
        server.On("zim/GetStuffById", e -> {
            if (e.Account() == null)
                return AccountApi.Fail(new SCGetStuffByIdResponse(), "请先登录");
            String id = String.valueOf(e.Body(SCGetStuffByIdRequest.class).getData());
            SCGetStuffByIdResponse response = AccountApi.Ok(new SCGetStuffByIdResponse());
            if (state.accounts.containsKey(id))
                response.setType(0);
            else if (state.groups.containsKey(id))
                response.setType(state.groups.get(id).getGroupType() == null ? 1 : state.groups.get(id).getGroupType());
            else
                return AccountApi.Fail(response, "对象不存在");
            return response;
        });
        server.On("zim/GetCountries", e -> {
            SCGetCountriesResponse response = AccountApi.Ok(new SCGetCountriesResponse());
            ArrayList<SCCountryBean> list = new ArrayList<>();
            for (Object[] row : COUNTRIES)
            {
                SCCountryBean country = new SCCountryBean();
                country.setCountryId((Integer) row[0]);
                country.setCountryName((String) row[1]);
                list.add(country);
            }
            response.setCountries(list);
            return response;
        });
        server.On("zim/GetProvinces", e -> {
            SCGetProvincesResponse response = AccountApi.Ok(new SCGetProvincesResponse());
            ArrayList<SCProvinceBean> list = new ArrayList<>();
            for (Object[] row : PROVINCES)
            {
                SCProvinceBean province = new SCProvinceBean();
                province.setProvinceID((Integer) row[0]);
                province.setProvinceName((String) row[1]);
                list.add(province);
            }
            response.setProvinces(list);
            return response;
        });
        server.On("zim/GetCitys", e -> {
            int provinceId = e.Body(SCGetCitysRequest.class).getProvinceID();
            ArrayList<SCCityBean> list = new ArrayList<>();
            for (Object[] row : CITIES)
                if ((Integer) row[1] == provinceId)
                {
                    SCCityBean city = new SCCityBean();
                    city.setCityID((Integer) row[0]);
                    city.setProvinceID(provinceId);
                    city.setZipCode((String) row[2]);
                    city.setCityName((String) row[3]);
                    list.add(city);
                }
            if (list.isEmpty())
                return AccountApi.Fail(new SCGetCitysResponse(), "省份不存在");
            SCGetCitysResponse response = AccountApi.Ok(new SCGetCitysResponse());
            response.setCitys(list);
            return response;
        });
        server.On("zim/GetDistricts", e -> {
            int cityId = e.Body(SCGetDistrictsRequest.class).getCityID();
            ArrayList<SCDistrictBean> list = new ArrayList<>();
            for (Object[] row : DISTRICTS)
                if ((Integer) row[1] == cityId)
                {
                    SCDistrictBean district = new SCDistrictBean();
                    district.setDistrictID((Integer) row[0]);
                    district.setDistrictName((String) row[2]);
                    list.add(district);
                }
            if (list.isEmpty())
                return AccountApi.Fail(new SCGetDistrictsResponse(), "城市不存在");
            SCGetDistrictsResponse response = AccountApi.Ok(new SCGetDistrictsResponse());
            response.setDistricts(list);
            return response;
        });
        server.On("zim/GetShops", e -> {   // the shops are the companies that the server holds
            if (e.Account() == null)
                return AccountApi.Fail(new SCGetShopsResponse(), "请先登录");
            SCGetShopsRequest request = e.Body(SCGetShopsRequest.class);
            List<SCGroupBean> companies = new ArrayList<>();
            for (SCGroupBean group : state.groups.values())
                if (Integer.valueOf(1).equals(group.getGroupType()) && group.getParentEnterpriseId() == null)
                    companies.add(group);
            companies.sort((a, b) -> String.valueOf(a.getGroupName()).compareTo(String.valueOf(b.getGroupName())));
            int size = request.getPageSize() == null ? 50 : request.getPageSize();
            int from = Math.max(0, ((request.getPageIndex() == null ? 1 : request.getPageIndex()) - 1) * size);
            ArrayList<SCShopBean> list = new ArrayList<>();
            for (SCGroupBean company : companies.subList(Math.min(from, companies.size()), Math.min(from + size, companies.size())))
            {
                SCShopEnterpriseBean enterprise = new SCShopEnterpriseBean();
                enterprise.setName(company.getGroupName());
                SCIMInfoBean info = company.getEnterpriseInfo();
                if (info != null)
                {
                    enterprise.setShortName(info.getCompanyShortName());
                    enterprise.setCellPhone(info.getCompanyTel());
                    enterprise.setAddress(info.getAddress());
                }
                SCShopBean shop = new SCShopBean();
                shop.setId(company.getId());
                shop.setEnterprise(enterprise);
                list.add(shop);
            }
            SCGetShopsResponse response = AccountApi.Ok(new SCGetShopsResponse());
            response.setResult(list);
            return response;
        });
    }

    static Map<String, SCIMInfoBean> Profiles(ReplacementServer.State state)
    {
        return profiles.computeIfAbsent(state, s -> new ConcurrentHashMap<>());
    }

    /** The profile of a person as the server keeps it (made from the account on first use) */
    public static SCIMInfoBean Info(ReplacementServer.State state, ReplacementServer.State.Account account)
    {
        return Profiles(state).computeIfAbsent(account.Id, id -> {
            SCIMInfoBean info = new SCIMInfoBean();
            info.setNickName(account.NickName);
            info.setHeadImgUrl(account.HeadImgUrl);
            return info;
        });
    }

    /** A person as GetUserById answers it (Relation: no friend, contact or blacklist entry is known here) */
    public static SCIMUserBean IMUser(ReplacementServer.State state, ReplacementServer.State.Account account)
    {
        SCIMUserBean user = ContactApi.IMUser(state, account.Id);
        user.getBusiness().setIMInfo(Info(state, account));
        SCUserRelationBean relation = new SCUserRelationBean();
        relation.setFriend(false);
        relation.setContact(false);
        relation.setInBlacklist(false);
        user.setRelation(relation);
        user.setContactRemarks(new ArrayList<>());
        return user;
    }
}
